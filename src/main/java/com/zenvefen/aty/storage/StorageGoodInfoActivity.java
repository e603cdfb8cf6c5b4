/*
 * Shows one stock item's detail screen and lets the user edit its stock count from a popup.
 * allowData fetches the record named by the "id" extra into detail, and initView then draws
 * counts, prices, info rows and accessory chips from it. onResume fetches again, redraws through
 * refresh and posts the new record over EventBus so a list screen can update its row. A successful
 * stock edit in save also replaces detail, redraws and posts. Most action buttons first pass a
 * permission check through checkPerClick.
 */
package com.zenvefen.aty.storage;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.zenvefen.CallBack.Https;
import com.zenvefen.R;
import com.zenvefen.Utils.GlideUtils;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.StringUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.aty.erp.TicketSaleActivity;
import com.zenvefen.aty.printer.PrintPreviewActivity;
import com.zenvefen.base.Api;
import com.zenvefen.base.BaseCordinActivity;
import com.zenvefen.base.GlideSimpleLoader;
import com.zenvefen.domain.ErpPermission;
import com.zenvefen.domain.EventMsg;
import com.zenvefen.domain.StoreGoodInfoCopy;
import com.zenvefen.widget.BasePopupWindows;
import com.zenvefen.widget.MediumBoldTextView;
import com.github.ielse.imagewatcher.ImageWatcherHelper;
import com.google.android.flexbox.FlexboxLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tamic.novate.Throwable;
import com.tamic.novate.callback.RxStringCallback;
import com.xuexiang.xui.widget.shadow.ShadowTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StorageGoodInfoActivity extends BaseCordinActivity {
    @BindView(R.id.flex_good_info)
    FlexboxLayout flex_good_info;
    @BindView(R.id.img_cover)
    RoundedImageView img_cover;
    @BindView(R.id.tv_name)
    MediumBoldTextView tv_name;
    @BindView(R.id.tv_open)
    ShadowTextView tv_open;

    @BindView(R.id.shoppePrice)
    MediumBoldTextView shoppePrice;
    @BindView(R.id.peerPrice)
    MediumBoldTextView peerPrice;
    @BindView(R.id.salesPrice)
    MediumBoldTextView salesPrice;
    @BindView(R.id.costPrice)
    MediumBoldTextView costPrice;


    @BindView(R.id.img_storage)
    ImageView img_storage;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.img_empty)
    ImageView img_empty;

    @BindView(R.id.img_print)
    ImageView img_print;
    @BindView(R.id.img_ed)
    ImageView img_ed;
    @BindView(R.id.img_copy)
    ImageView img_copy;
    /**
     * Position of this item in the calling list, from the "index" extra with default 0;
     * notifyGoodList sends it back with the record so the receiver knows which row to replace.
     */
    private int index;
    @BindView(R.id.tv_storage)
    TextView tv_storage;
    @BindView(R.id.tv_commodityInfo)
    TextView tv_commodityInfo;
    @BindView(R.id.tv_commodityRemark)
    TextView tv_commodityRemark;
    @BindView(R.id.flex_pj_info)
    FlexboxLayout flex_pj_info;
    @BindView(R.id.ll_pj)
    LinearLayout ll_pj;
    @BindView(R.id.tv_brand)
    TextView tv_brand;
    @BindView(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @BindView(R.id.tv_shop_code)
    TextView tv_shop_code;

    /**
     * Current stock-edit popup; the close and save listeners inside it call dissmiss through this
     * field, which is assigned by the time a click can reach them.
     */
    private BasePopupWindows storageWin;
    /**
     * Record id from the "id" extra; commodityDetail and editStock both use it, and save parses it
     * with BigDecimal, so it must be numeric.
     */
    private String id;
    private ImageWatcherHelper iwHelper;

    @Override
    public boolean isFullScreen() {
        return false;
    }


    /**
     * Latest record from the server, replaced by every successful fetch or stock edit; the drawing
     * methods read it without a null check, so they can only run after a fetch has succeeded.
     */
    private StoreGoodInfoCopy detail;

    @Override
    public int setResLayout() {
        return R.layout.aty_storage_good;
    }

    /**
     * First fetch: shows the loading layout, reads the extras, and on success parses the body into
     * detail before showing content; a Fail reply or a network error shows the error layout, and
     * cancellation leaves the loading layout in place.
     */
    @Override
    public void allowData() {
        statusLayoutManager.showLoading();
        id = getIntent().getStringExtra("id");
        index = getIntent().getIntExtra("index", 0);
        new Api(mContext).commodityDetail(id, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String erroMsg) {
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void Success(String successMsg, Object body) {
                        detail = JsonUtil.toObject(body + "", StoreGoodInfoCopy.class);
                        statusLayoutManager.showContent();
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {
                statusLayoutManager.showError();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }


    /**
     * Draws every section from detail in the same order as refresh; the "hidebotttom" extra hides
     * the bottom action bar.
     */
    @Override
    public void initView() {
        iwHelper = ImageWatcherHelper.with(mActivity, new GlideSimpleLoader());

        setStatus(fl_main);
        setTitle("商品详情");

        initCount();
        initPrice();
        initFlexGoodInfo();
        initPjInfo();

        if (getIntent().getBooleanExtra("hidebotttom", false)) {
            rl_bottom.setVisibility(View.GONE);
        }

    }

    /**
     * Fetches the record again on every resume, including the first, so changes made on screens
     * opened from here appear on return; errors are ignored and the old content stays.
     */
    @Override
    protected void onResume() {
        super.onResume();
        new Api(mContext).commodityDetail(id, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String erroMsg) {
                        statusLayoutManager.showError();
                    }

                    @Override
                    public void Success(String successMsg, Object body) {
                        detail = JsonUtil.toObject(body + "", StoreGoodInfoCopy.class);
                        // The first load's reply may come later; until it shows the content the
                        // views are not bound, and that reply draws the record.
                        if (tv_storage == null) {
                            return;
                        }
                        notifyGoodList();
                        refresh();
                    }
                });
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * TextUtils.isEmpty already treats null as empty, so any null or empty accessory string hides
     * the whole accessory row.
     */
    private void initPjInfo() {
        String commodityAccessories = detail.commodityAccessories;
        if (commodityAccessories == null || TextUtils.isEmpty(commodityAccessories)) {
            ll_pj.setVisibility(View.GONE);
        } else {
            ll_pj.setVisibility(View.VISIBLE);
            initFlexPj(commodityAccessories);
        }
    }

    /**
     * Clears old chips first so a redraw does not duplicate them; "A,B" gives two chips, and "A,"
     * gives one because split drops trailing empty strings.
     */
    private void initFlexPj(String commodityAccessories) {
        flex_pj_info.removeAllViews();
        if (commodityAccessories.contains(",")) {
            for (String pj : commodityAccessories.split(",")) {
                flex_pj_info.addView(getPjView(pj));
            }
        } else {
            flex_pj_info.addView(getPjView(commodityAccessories));
        }
    }

    /**
     * The inflated root is cast to ShadowTextView, so child_pj_info must have that view as its
     * root.
     */
    private View getPjView(String content) {
        ShadowTextView child_good_info = (ShadowTextView) LayoutInflater.from(mContext).inflate(R.layout.child_pj_info, null);
        child_good_info.setText(content);
        return child_good_info;
    }

    /**
     * Same drawing steps as initView, used after onResume or a stock edit has replaced detail.
     */
    private void refresh() {
        initCount();
        initPrice();
        initFlexGoodInfo();
        initPjInfo();
    }

    /**
     * Posts an EventMsg tagged "SearchStorageActivity" carrying the list index and the whole
     * record; the "norefresh" extra turns this off.
     */
    private void notifyGoodList() {
        if (getIntent().getBooleanExtra("norefresh", false)) {
            return;
        }
        JSONObject obj = new JSONObject();
        obj.put("index", index);
        obj.put("obj", detail);
        EventMsg msg = new EventMsg("SearchStorageActivity", obj);
        EventBus.getDefault().post(msg);
    }

    /**
     * Each price is cut to an int by BigDecimal.intValue, which truncates toward zero: 12.9 shows
     * 12. The cost price shows only with the cost permission. A shop price of -1 shows "--", but
     * -0.5 truncates to 0 and shows "0".
     */
    private void initPrice() {
        if (checkPer(ErpPermission.ErpPer.成本价)) {
            costPrice.setText(new BigDecimal(detail.costPrice).intValue() + "");
        } else {
            costPrice.setText("无权限");
        }

        salesPrice.setText(new BigDecimal(detail.salesPrice).intValue() + "");
        peerPrice.setText(new BigDecimal(detail.peerPrice).intValue() + "");
        int shoppePrice1 = new BigDecimal(detail.shoppePrice).intValue();
        shoppePrice.setText(shoppePrice1 < 0 ? "--" : new BigDecimal(detail.shoppePrice).intValue() + "");
    }

    /**
     * Six label and value rows rebuilt from scratch; only the last, the creation time, may wrap,
     * and the other values are held to one line.
     */
    private void initFlexGoodInfo() {
        flex_good_info.removeAllViews();
        flex_good_info.addView(flexChild("商品渠道", detail.commodityChannel, true));
        flex_good_info.addView(flexChild("所属品类", detail.categoryName, true));
        flex_good_info.addView(flexChild("商品成色", detail.commodityPurity, true));
        flex_good_info.addView(flexChild("鉴定人", detail.checkoutName, true));
        flex_good_info.addView(flexChild("入库人", detail.putName, true));
        flex_good_info.addView(flexChild("入库时间", detail.createTime, false));
    }

    /**
     * Warehouse and count use StringUtils.initText with a grey label color and a dark value color.
     * Empty info or remark texts get placeholder text. A count above zero shows the sale button
     * and hides the empty marker; zero or a negative count does the reverse.
     */
    private void initCount() {

        StringUtils.initText(tv_storage, "存放仓库: ", detail.warehouseName, "#777F9B", "#333333");
        StringUtils.initText(tv_count, "库存数量: ", detail.commodityNum + "", "#777F9B", "#333333");
        tv_commodityInfo.setText(TextUtils.isEmpty(detail.commodityInfo) ? "暂无商品详情" : detail.commodityInfo);
        tv_commodityRemark.setText(TextUtils.isEmpty(detail.commodityRemark) ? "暂无备注" : detail.commodityRemark);

        GlideUtils.into(mContext, detail.coverImg, img_cover);
        tv_brand.setText(detail.brandName);

        tv_name.setText(detail.commodityName);
        tv_shop_code.setText(detail.shopCode);
        if (detail.commodityNum > 0) {
            img_empty.setVisibility(View.GONE);
            tv_open.setVisibility(View.VISIBLE);
        } else {
            img_empty.setVisibility(View.VISIBLE);
            tv_open.setVisibility(View.GONE);
        }
    }


    /**
     * Inflates one label and value row; ismaxline chooses between one line and no line limit for
     * the value.
     */
    private View flexChild(String hintText, String conText, boolean ismaxline) {
        View child_good_info = LayoutInflater.from(mContext).inflate(R.layout.child_good_info, null);
        TextView hint = child_good_info.findViewById(R.id.hint);
        TextView con = child_good_info.findViewById(R.id.con);
        hint.setText(hintText);
        con.setText(conText);

        if (ismaxline) {
            con.setMaxLines(1);
        } else {
            con.setMaxLines(Integer.MAX_VALUE);
        }


        return child_good_info;
    }

    /**
     * Every action is wrapped by preventRepeatedClick; the gated ones use checkPerClick, which
     * shows a message and blocks the action when the permission is missing.
     */
    @Override
    public void initClick() {
        UIHelper.preventRepeatedClick(img_storage, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPerClick(ErpPermission.ErpPer.修改库存)) {
                    showEditStorage(detail.commodityNum);
                }
            }
        });
        UIHelper.preventRepeatedClick(tv_open, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPerClick(ErpPermission.ErpPer.销售开单)) {
                    // Passes the whole record as the "obj" extra, which compiles only because
                    // StoreGoodInfoCopy is Serializable or Parcelable.
                    startActivity(new Intent(mContext, TicketSaleActivity.class).putExtra("obj", detail));
                }
            }
        });

        UIHelper.preventRepeatedClick(img_print, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPerClick(ErpPermission.ErpPer.打印)) {
                    // The print screen takes a JSON array string, here holding just this one
                    // record.
                    List list = new ArrayList();


                    list.add(detail);
                    String json = JsonUtil.toJsonString(list);
                    startActivity(new Intent(mContext, PrintPreviewActivity.class).putExtra("obj", json));
                }
            }
        });

        UIHelper.preventRepeatedClick(img_empty, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        UIHelper.preventRepeatedClick(img_ed, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkPerClick(ErpPermission.ErpPer.商品编辑)) {
                    // Opens the edit screen with the record id; the onResume fetch picks up any
                    // changes on return.
                    startActivity(new Intent(mContext, PutStorageActivity.class).putExtra("id", detail.id + ""));
                }
            }
        });


        UIHelper.preventRepeatedClick(img_copy, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the same edit screen in copy mode, with "isnew" true and "obj" set to
                // "copy"; unlike editing, this needs no permission.
                startActivity(new Intent(mContext, PutStorageActivity.class).putExtra("isnew", true).
                        putExtra("id", detail.id + "").putExtra("obj", "copy"));
            }
        });

        UIHelper.preventRepeatedClick(img_cover, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The gallery is rebuilt on each tap from the comma-separated introduceImg, not
                // from coverImg; a string without commas gives a one-image gallery.
                imgList.clear();
                String introduceImg = detail.introduceImg;
                if (introduceImg.contains(",")) {
                    for (String s : introduceImg.split(",")) {
                        imgList.add(s);
                    }
                } else {
                    imgList.add(introduceImg);
                }
                previewImg(img_cover);
            }
        });


    }

    /**
     * Shared between the cover click and previewImg; it is refilled right before each preview.
     */
    List<String> imgList = new ArrayList<>();


    /**
     * Only position 0 is mapped to a view, the tapped cover, so the viewer can animate from that
     * one thumbnail.
     */
    private void previewImg(ImageView img) {
        SparseArray<ImageView> array = new SparseArray<>();
        array.put(0, img);
        iwHelper.show(img, array, getUri(imgList));
    }

    /**
     * numm is the stock at the time the popup opens. The rb1 mode limits the count to 0 through
     * numm, while rb2 has no upper limit. Save sends clearType 0 for rb1 and 1 for rb2.
     */
    private void showEditStorage(int numm) {
        storageWin = new BasePopupWindows(mContext,
                R.layout.dialog_edit_storage, fl_main, false) {
            @Override
            public void convert(View position) {
                RadioButton rb1 = (RadioButton) position.findViewById(R.id.rb1);
                RadioButton rb2 = (RadioButton) position.findViewById(R.id.rb2);
                ImageView img_del = position.findViewById(R.id.img_del);
                ImageView img_add = position.findViewById(R.id.img_add);
                TextView count = position.findViewById(R.id.count);
                EditText ed_content = position.findViewById(R.id.ed_content);
                ShadowTextView save = position.findViewById(R.id.save);
                ImageView img_close = position.findViewById(R.id.img_close);
                // Registered before rb1.setChecked(true), so that call runs it and sets colors and
                // button states. Every mode switch resets the count to numm.
                rb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            rb1.setTextColor(Color.parseColor("#ffffff"));
                            rb2.setTextColor(Color.parseColor("#777F9B"));
                            count.setText(numm + "");
                            initDelAdd(img_del, img_add, numm, new BigDecimal(count.getText().toString().trim()).intValue());

                        } else {
                            rb1.setTextColor(Color.parseColor("#777F9B"));
                            rb2.setTextColor(Color.parseColor("#ffffff"));
                            count.setText(numm + "");
                            initDelAdd(img_del, img_add, Integer.MAX_VALUE, new BigDecimal(count.getText().toString().trim()).intValue());
                        }
                    }
                });


                // Makes sure the count starts at numm even if rb1 is already checked in the layout
                // and setChecked causes no change.
                count.setText(numm + "");

                rb1.setChecked(true);
                UIHelper.preventRepeatedClick(img_del, 200, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // optionDelAdd returns either the new count or the unchanged one, so
                        // writing it back is always consistent.
                        int optionDelAdd = optionDelAdd(count, img_del, img_add, numm, -1, rb1);
                        count.setText(optionDelAdd + "");
                    }
                });

                UIHelper.preventRepeatedClick(img_add, 200, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int optionDelAdd = optionDelAdd(count, img_del, img_add, numm, 1, rb1);
                        count.setText(optionDelAdd + "");

                    }
                });

                UIHelper.preventRepeatedClick(save, 300, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ed_content.getText().toString().trim().length() == 0) {
                            UIHelper.showCenterMsgShort("请填写备注");
                            return;
                        }
                    }
                });


                img_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        storageWin.dissmiss();
                    }
                });

                // Checks the remark, dismisses the popup before the request, then sends the parsed
                // count, the trimmed remark and the mode.
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String trim = ed_content.getText().toString().trim();
                        if (trim.length() == 0) {
                            UIHelper.showCenterMsgShort("请填写备注");
                            return;
                        }

                        storageWin.dissmiss();

                        save(new BigDecimal(count.getText().toString().trim()).intValue(), trim, rb1.isChecked() ? 0 : 1);
                    }
                });
            }
        };
        // Dims the screen behind the popup to 30 percent alpha.
        storageWin.backgroundAlpha(0.3f);
    }


    /**
     * With rb1 checked the cap stays at i, otherwise it becomes Integer.MAX_VALUE. For example,
     * with count 3, cap 3 and tag +1, select is 4, which is over the cap, so 3 is returned and the
     * buttons are untouched. With tag -1, select is 2, the buttons are updated and 2 is returned.
     */
    private int optionDelAdd(TextView count, ImageView img_del, ImageView img_add, int i, int tag, RadioButton rb1) {
        String trim = count.getText().toString().trim();
        int num = new BigDecimal(trim).intValue();
        int select = num + tag;

        if (rb1.isChecked()) {
        } else {
            i = Integer.MAX_VALUE;
        }


        if (select >= 0 && select <= i) {
            initDelAdd(img_del, img_add, i, select);
            return select;
        } else {
            return num;
        }
    }


    /**
     * Both buttons are enabled first and then selectively disabled, so a state left over from an
     * earlier count never sticks. Count 0 disables minus, count equal to the cap disables plus,
     * and cap 0 with count 0 disables both.
     */
    private void initDelAdd(ImageView img_del, ImageView img_add, int i, int select) {
        img_del.setEnabled(true);
        img_del.setImageResource(R.drawable.del_1);
        img_add.setEnabled(true);
        img_add.setImageResource(R.drawable.add_1);

        if (select <= 0) {
            img_del.setEnabled(false);
            img_del.setImageResource(R.drawable.del_0);
        }


        if (select >= i) {
            img_add.setEnabled(false);
            img_add.setImageResource(R.drawable.add_0);
        }
    }

    /**
     * On success the reply body becomes the new detail, which is redrawn and posted to the list. A
     * Fail reply shows the server's message, and a network error shows a fixed retry message. The
     * loading dialog is hidden before either case.
     */
    private void save(int num, String con, int clearType) {
        UIHelper.showLoading(mContext);
        new Api(mContext).editStock(new BigDecimal(id).longValue(), num, con, clearType, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                UIHelper.hideLoading();
                UIHelper.NewFormat(response, new Https() {
                    @Override
                    public void Fail(String erroMsg) {
                        UIHelper.showCenterMsgShort(erroMsg);
                    }

                    @Override
                    public void Success(String successMsg, Object body) {
                        UIHelper.showCenterMsgShort(successMsg);
                        detail = JsonUtil.toObject(body + "", StoreGoodInfoCopy.class);
                        refresh();
                        notifyGoodList();
                    }
                });


            }

            @Override
            public void onError(Object tag, Throwable e) {
                UIHelper.hideLoading();
                UIHelper.showCenterMsgShort("修改库存失败，请重试");
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });

    }


    /**
     * Silent check used for display decisions, such as hiding the cost price.
     */
    private boolean checkPer(ErpPermission.ErpPer per) {
        return mApp.erpPermission.getPermByErp(per);
    }

    /**
     * Shows a message when the permission is missing, then returns the result of a second query of
     * the same permission.
     */
    private boolean checkPerClick(ErpPermission.ErpPer per) {
        if (!mApp.erpPermission.getPermByErp(per)) {
            UIHelper.showCenterMsgShort("很抱歉，您没有当前操作权限，请联系管理员");
        }
        return mApp.erpPermission.getPermByErp(per);
    }
}
