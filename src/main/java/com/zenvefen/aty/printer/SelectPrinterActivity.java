/*
 * Lets the user pick a nearby Bluetooth printer from a discovered list, then passes its MAC
 * address and the two launch extras on to PrintActivity. initView builds the list adapter, asks
 * for storage and fine-location permissions and registers a broadcast receiver. When the
 * permissions are granted, initBluetooth either asks the user to turn Bluetooth on or starts
 * discovery. Discovery results reach mFindBlueToothReceiver, which merges them into newDevices by
 * MAC address and refreshes the shared adapter. The ListView's checked position is the only record
 * of the selection, and the row renderer, the print button and the receiver's re-sort all read it.
 */
package com.zenvefen.aty.printer;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.zenvefen.R;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.adapter.CommonAdapter;
import com.zenvefen.adapter.ViewHolder;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.domain.BluetoothParameter;
import com.orhanobut.logger.Logger;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SelectPrinterActivity extends BaseCordinActivity {
    @BindView(R.id.tv_print)
    TextView tv_print;
    @BindView(R.id.sw_rcy)
    ListView sw_rcy;
    /**
     * Set in initBluetooth. It stays null if permission is never granted, which is why onDestroy
     * checks it before cancelling discovery.
     */
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Backing list of the adapter, and the list the print button indexes by checked position. The
     * receiver appends to it, matches entries by MAC, and re-sorts it strongest first when an
     * unbonded device is added.
     */
    private List<BluetoothParameter> newDevices = new ArrayList<>();
    private CommonAdapter<BluetoothParameter> adapter;
    private LocationManager manager;
    /**
     * Request code for the system enable-Bluetooth dialog, matched in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 2;
    /**
     * On RESULT_OK, onActivityResult retries initBluetooth for this code.
     */
    public static final int REQUEST_ENABLE_GPS = 3;
    /**
     * Read from the launch extras "obj" and "id" in allowData and forwarded unchanged to
     * PrintActivity under the same keys. Either is null if the extra was absent.
     */
    private String ids;
    private String cons;

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public int setResLayout() {
        return R.layout.aty_printer;
    }

    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        ids = getIntent().getStringExtra("obj");
        cons = getIntent().getStringExtra("id");
        statusLayoutManager.showContent();
    }

    @Override
    public void initView() {
        setStatus(fl_main);
        setTitle("选择打印机");
        tv_print.setEnabled(true);
        enable(true);
        // The adapter must exist before the receiver can deliver devices, because onReceive calls
        // adapter.notifyDataSetChanged.
        initAdapter();
        checkPrintPermission();
        initBroadcast();
    }

    private void initAdapter() {
        adapter=new CommonAdapter<BluetoothParameter>(mContext,newDevices,R.layout.item_print_device) {
            @Override
            public void convert(ViewHolder holder, BluetoothParameter bluetoothParameter, int position) {
                holder.setText(R.id.tv_name,bluetoothParameter.getBluetoothName());
                ImageView img_select = holder.getView(R.id.img_select);
                // A row shows the checked icon only when its position equals the list's checked
                // position. When nothing is checked this is -1, which matches no row.
                int checkedItemPosition = sw_rcy.getCheckedItemPosition();
                img_select.setImageResource(position == (checkedItemPosition )?R.drawable.cb_true2:R.drawable.cb_false2);
            }
        };
        sw_rcy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ListView applies its choice-mode toggle before calling this listener, so
                // itemChecked is already the row's new state. That state drives the print button's
                // enabled look, and notifyDataSetChanged redraws every row's icon.
                boolean itemChecked = sw_rcy.isItemChecked(position);
                enable(itemChecked);
                sw_rcy.setItemChecked(position,itemChecked);
                adapter.notifyDataSetChanged();
            }
        });
        sw_rcy.setAdapter(adapter);

    }

    /**
     * On grant this is the only startup path into initBluetooth. On denial only a message is
     * shown, so the list stays empty.
     */
    private void checkPrintPermission() {
        //初始化时权限是否开启
        AndPermission.with(mContext)
                .runtime()
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(new Rationale<List<String>>() {
                    @Override
                    public void showRationale(Context context, List<String> data, final RequestExecutor executor) {
                        // 这里使用一个Dialog询问用户是否继续授权。

                        new MaterialDialog.Builder(mContext).content("为确保能正常打印,帮帮虎需要申请手机的打印权限").negativeText("取消")
                                .positiveText("确定")
                                .cancelable(false)
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        // execute() continues the system permission request;
                                        // cancel() on the negative button abandons it.
                                        executor.execute();
                                    }
                                })
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        dialog.dismiss();
                                        executor.cancel();
                                    }
                                }).build().show();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        UIHelper.showMsg("因为您拒绝授予权限,无法体验该功能,请手动打开权限窗口");
                    }
                })
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        initBluetooth();
                    }
                }).start();
    }

    @Override
    public void initClick() {
       UIHelper.preventRepeatedClick(tv_print, new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               int checkedItemPosition = sw_rcy.getCheckedItemPosition();
               // Rejects -1 (nothing checked) and a position past the end of the list, e.g. a
               // checked position of 3 when only 3 devices exist.
               if (checkedItemPosition < 0 || checkedItemPosition >= newDevices.size()) {
                   UIHelper.showCenterMsgShort("请先选择打印机");
                   return;
               }
               String bluetoothMac = newDevices.get(checkedItemPosition).getBluetoothMac();
               // A device with a null or empty address is treated the same as having no selection.
               if(bluetoothMac!=null&&!TextUtils.isEmpty(bluetoothMac)){
                   startActivity(new Intent(mContext, com.zenvefen.aty.printer.PrintActivity.class)
                           .putExtra("obj", ids)
                           .putExtra("id",cons)
                           .putExtra("info",bluetoothMac));
               }else {
                   UIHelper.showCenterMsgShort("请先选择打印机");
               }
             }
       });
    }

    /**
     * Keeps the enabled flag and the background in step, blue when enabled and grey when disabled.
     */
    private void enable(boolean isEnable){
        if(isEnable){
            tv_print.setEnabled(true);
            tv_print.setBackground(getResources().getDrawable(R.drawable.shape_blue_35_8dp));
        }else {
            tv_print.setEnabled(false);
            tv_print.setBackground(getResources().getDrawable(R.drawable.shape_ccc_8dp));
        }
    }

    /**
     * Three outcomes: no adapter (a toast only), Bluetooth off (ask the system to enable it), or
     * Bluetooth on (start discovery).
     */
    private void initBluetooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();//初始化蓝牙
        // Check if the device supports Bluetooth
        if (mBluetoothAdapter == null) {
            Toast.makeText(this, "Bluetooth is not supported by the device", Toast.LENGTH_LONG).show();
        }
        // check if the bluetooth is open
        else if (!mBluetoothAdapter.isEnabled()) {
            // The result comes back to onActivityResult under REQUEST_ENABLE_BT, which calls this
            // method again on success and so reaches the discovery branch.
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        } else {
            manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            searchBlueTooth();
        }

    }

 /**
  * Requires mBluetoothAdapter to be non-null, which holds because it is called only from
  * initBluetooth's enabled branch. The button stays disabled until a row is clicked.
  */
 public void searchBlueTooth() {
     tv_print.setEnabled(false);
     enable(false);
        // Discovery runs asynchronously. Each device found arrives later as an ACTION_FOUND
        // broadcast.
        mBluetoothAdapter.startDiscovery();
    }

    private void initBroadcast() {
        try {
            IntentFilter filter = new IntentFilter();

            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            // Stays registered for the activity's lifetime and is unregistered in onDestroy. If
            // registration throws, the failure is swallowed here.
            registerReceiver(mFindBlueToothReceiver, filter);
        } catch (Exception e) {
        }

    }

    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // Get the BluetoothDevice object from the Intent
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                BluetoothParameter bluetoothParameter = new BluetoothParameter();
                // The signal strength is stored as a decimal string, e.g. -45 becomes "-45", and
                // Signal parses it back. If the extra is absent, getShort yields 0.
                short rssi = intent.getExtras().getShort(BluetoothDevice.EXTRA_RSSI);
                String strength = rssi + "";
                if (device != null && device.getName() != null)
                    bluetoothParameter.setBluetoothName(device.getName());
                else
                    bluetoothParameter.setBluetoothName("unKnow");
                bluetoothParameter.setBluetoothMac(device.getAddress());
                bluetoothParameter.setBluetoothStrength(strength + "");
                // Unbonded devices are deduplicated and kept sorted. Bonded devices either update
                // an existing entry's strength or are appended.
                if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                    boolean isExist = false;
                    for (BluetoothParameter parameter1 : newDevices) {
                        if (parameter1.getBluetoothMac().equals(bluetoothParameter.getBluetoothMac())) {//去重
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        // The selection lives only as a position, so the selected object is
                        // captured before the insert and sort and its new index is re-checked
                        // afterwards. Example: selected "-70" at 0, then a new "-45" sorts first,
                        // so the check moves to index 1.
                        int checked = sw_rcy.getCheckedItemPosition();
                        BluetoothParameter selected = checked >= 0 && checked < newDevices.size() ? newDevices.get(checked) : null;
                        newDevices.add(bluetoothParameter);
                        // Strongest signal first: "-45" sorts before "-70" and "-100".
                        Collections.sort(newDevices, new Signal());
                        if (selected != null) {
                            sw_rcy.setItemChecked(newDevices.indexOf(selected), true);
                        }
                        adapter.notifyDataSetChanged();
                    }

                } else {//更新强度
                    // Bonded entries are matched by MAC. A match gets only its strength updated in
                    // place; otherwise the device is appended at the end without sorting.
                    boolean isExist = false;
                    for (int i = 0; i < newDevices.size(); i++) {
                        if (newDevices.get(i).getBluetoothMac().equals(bluetoothParameter.getBluetoothMac())) {
                            //更新当强度
                            newDevices.get(i).setBluetoothStrength(bluetoothParameter.getBluetoothStrength());
                            adapter.notifyDataSetChanged();
                            isExist = true;
                            break;

                        }
                    }
                    if (!isExist) {
                        newDevices.add(bluetoothParameter);
                        adapter.notifyDataSetChanged();
                    }


                }

            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // nothing to do when discovery finishes
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // Bluetooth being switched off while this screen is open closes it.
                if (BluetoothAdapter.STATE_OFF == intent
                        .getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {

                    SelectPrinterActivity.this.finish();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_ENABLE_BT: success retries setup, and refusal finishes the screen because
        // discovery is impossible. REQUEST_ENABLE_GPS: success retries setup, and any other result
        // does nothing.
        switch (requestCode) {

            case REQUEST_ENABLE_BT:
                if (resultCode == RESULT_OK) {
                    Logger.e("bluetooth is opened");
                    initBluetooth();
                } else {
                    Logger.e("bluetooth is not open");
                    SelectPrinterActivity.this.finish();
                }
                break;
            case REQUEST_ENABLE_GPS:
                if(resultCode== RESULT_OK){
                    initBluetooth();
                }
                break;
        }
    }

    /**
     * description: 信号强度比较
     */
    static class Signal implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            BluetoothParameter p1 = (BluetoothParameter) o1;
            BluetoothParameter p2 = (BluetoothParameter) o2;

            // The arguments are swapped so that a larger, less negative RSSI sorts first. For
            // example, comparing "-45" with "-70" gives Integer.compare(-70, -45) < 0, so "-45"
            // comes first. parseInt throws on a non-numeric strength.
            return Integer.compare(Integer.parseInt(p2.getBluetoothStrength()), Integer.parseInt(p1.getBluetoothStrength()));
        }


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The catch absorbs the IllegalArgumentException that unregisterReceiver throws if
        // registration in initBroadcast failed.
        try{
            if(mBluetoothAdapter!=null){
                mBluetoothAdapter.cancelDiscovery();
            }

            if(mFindBlueToothReceiver!=null){
                unregisterReceiver(mFindBlueToothReceiver);

            }
        } catch (Exception e) {
        }


    }


}
