/*
 * Prints one label per goods item on a Bluetooth label printer. allowData parses three Intent
 * extras: "obj" into StoreGoodInfoCopy items, "id" into the JSON field settings that
 * PrintContent.getLabel uses for each label, and "info" as the printer MAC address. initView then
 * connects through the shared Printer instance in TSC mode, with this activity as the listener.
 * onSuccess queues a print task per item, and onFailure shows a dialog that closes the screen.
 * Printing and state checks run as ThreadPoolManager tasks, and the port is closed in onDestroy.
 */
package com.zenvefen.aty.printer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.R;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.PrintContent;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.widget.Printer;
import com.zenvefen.widget.ThreadPoolManager;
import com.gprinter.bean.PrinterDevices;
import com.gprinter.utils.CallbackListener;
import com.gprinter.utils.Command;
import com.gprinter.utils.ConnMethod;
import com.orhanobut.logger.Logger;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.IOException;
import java.util.List;

public class PrintActivity extends BaseCordinActivity implements CallbackListener {
    /**
     * Set in initView before connect is called.
     */
    Printer printer = null;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_printer_result;
    }

    /**
     * Bluetooth MAC address from the "info" extra; toPrint uses it once.
     */
    private String mac;
    /**
     * Goods to print, one label each; onSuccess reads it, so it must be parsed before the
     * connection succeeds.
     */
    private List<StoreGoodInfoCopy> list;
    /**
     * Label field settings from the "id" extra, passed unchanged to PrintContent.getLabel for
     * every item.
     */
    private List<JSONObject> jsonObjects;

    @Override
    public void allowData() {
        // The loading view covers the parsing of the extras; content is shown once all three are
        // read.
        statusLayoutManager.showLoading();
        String obj = getIntent().getStringExtra("obj");
        String id = getIntent().getStringExtra("id");
        mac = getIntent().getStringExtra("info");
        list = JsonUtil.toList(obj, StoreGoodInfoCopy.class);
        jsonObjects = JsonUtil.toList(id, JSONObject.class);
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        // Reads mac, so allowData must have run first; the connection result arrives later through
        // onSuccess or onFailure.
        printer = Printer.getInstance();
        toPrint(mac);
    }

    @Override
    public void initClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the port only if one exists, so leaving before a connection was made does not
        // call close.
        if (Printer.getPortManager() != null) {
            Printer.close();
        }
    }

    @BindView(R.id.tv_result)
    TextView tv_result;

    /**
     * Queries the printer state in a pool task. No connection gives the connect-first hint; a
     * non-zero state or any exception gives the same check-paper-or-cover hint.
     */
    public void checkState(View view) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                if (Printer.getPortManager() == null) {
                    UIHelper.showCenterMsgShort("请先连接打印机");
                } else {
                    try {
                        int state = Printer.getPrinterState(Printer.getPortManager().getCommand(), 2000);
                        if (state != 0) {
                            UIHelper.showCenterMsgShort("打印机状态获取失败，请检查打印机是否缺纸或开盖");
                        }
                    } catch (Exception e) {
                        Logger.e(e.getMessage());
                        UIHelper.showCenterMsgShort("打印机状态获取失败，请检查打印机是否缺纸或开盖");
                    }

                }
            }
        });
    }

    /**
     * Sends one label for bean as its own pool task. It stops early, with a toast posted to the UI
     * thread, when there is no port or the state is non-zero. Otherwise it writes the label bytes
     * built from jsonObjects and bean, and the boolean from writeDataImmediately picks the success
     * or failure toast. Exceptions are only logged, so a throwing write shows no toast.
     */
    public void print(StoreGoodInfoCopy bean, int i) {
        ThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                try {
                    if (Printer.getPortManager() == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UIHelper.showCenterMsgShort("请先连接打印机");
                            }
                        });
                        return;
                    }
                    int state = Printer.getPrinterState(Printer.getPortManager().getCommand(), 2000);
                    // 0 is the only state treated as ready.
                    if (state != 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UIHelper.showCenterMsgShort("打印机状态获取失败，请检查打印机是否缺纸或开盖");
                            }
                        });
                        return;
                    }
                    boolean result = Printer.getPortManager().writeDataImmediately(PrintContent.getLabel(jsonObjects, bean));
                    if (result) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UIHelper.showCenterMsgShort("成功打印");
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                UIHelper.showCenterMsgShort("失败打印");
                            }
                        });
                    }
                } catch (IOException e) {
                    Logger.e(e.getMessage());
                    e.printStackTrace();
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                    e.printStackTrace();
                } finally {
                    if (Printer.getPortManager() == null) {
                        Printer.close();
                    }
                }
            }
        });
    }

    /************************ 打印开始 ***************************/
    /**
     * 连接打印机
     */
    private void toPrint(String address) {
        // Bluetooth connection in TSC command mode to the given MAC; connect success and failure
        // come back through this activity's CallbackListener methods.
        PrinterDevices printerDevices = new PrinterDevices.Build()
                .setContext(mContext)                                       //  设置 context
                .setConnMethod(ConnMethod.BLUETOOTH)                        //	设置连接类型
                .setMacAddress(address)                                     //	设置需要连接的蓝牙地址
                .setCommand(Command.TSC)                                   //	设置打印机模式
                .setCallbackListener(this)                                  //	设置监听（比如连接成功，或者连接失败回调等）
                .build();
        printer.connect(printerDevices);
    }

    @Override
    public void onSuccess(PrinterDevices printerDevices) {
        // On the UI thread, queues one print task per item. With three items, three tasks go to
        // the pool, and each checks the printer state again before writing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UIHelper.showCenterMsgShort("连接成功");
                for (int i = 0; i < list.size(); i++) {
                    print(list.get(i), i);
                }
            }
        });
    }

    @Override
    public void onFailure() {
        // Non-cancellable dialog, so its button, which closes the screen, is the only way out.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new MaterialDialog.Builder(mContext)
                        .content("连接失败")
                        .positiveText("好的")
                        .cancelable(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .build().show();
            }
        });

    }

    /**
     * Incoming data, disconnect, connecting and command-check callbacks are not acted on here.
     */
    @Override
    public void onReceive(byte[] bytes) {
    }

    @Override
    public void onDisconnect() {
    }

    @Override
    public void onConnecting() {

    }

    @Override
    public void onCheckCommand() {

    }

    /************************ 打印结束 ***************************/
}
