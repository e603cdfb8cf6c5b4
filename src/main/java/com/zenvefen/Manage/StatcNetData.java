/*
 * Fills one StatcData with lookup lists when constructed. init starts the category request, then
 * the cs detail request, then synchronously reads several bundled JSON files into the other lists.
 * For both requests, a failed parse result or an error reads a bundled fallback file, so the list
 * is filled either way. Cancel leaves the list untouched. categoryList and csDetailList are set
 * only inside these callbacks, while the other lists are set by localData before init returns.
 */
package com.zenvefen.Manage;

import android.content.Context;

import com.zenvefen.CallBack.Https;
import com.zenvefen.Utils.JsonUtil;
import com.zenvefen.Utils.ResourceUtils;
import com.zenvefen.Utils.UIHelper;
import com.zenvefen.base.Api;
import com.zenvefen.base.MainApplication;
import com.zenvefen.domain.Brand;
import com.zenvefen.domain.CS;
import com.zenvefen.domain.CsDetail;
import com.zenvefen.domain.StatcData;
import com.zenvefen.domain.category;
import com.tamic.novate.callback.RxStringCallback;

import java.util.List;
import java.util.Map;

public class StatcNetData {

    /**
     * Taken from the application singleton, so this class relies on MainApplication being set up
     * first; it is used to build Api and to read the bundled files.
     */
    private Context mContext = MainApplication.getInstance().getBaseContext();
    /**
     * Public and shared with callers; the callbacks and localData write into it.
     */
    public StatcData staData=new StatcData();

    public StatcNetData(){
        init();
    }

    /**
     * Calling again repeats both requests and the file reads, replacing every list.
     */
    public void init(){
        httpPlData();
        httpCsData();
        localData();
    }

    private void localData(){

        String local_staInfo = ResourceUtils.getOriginalFundData(mContext, "json/staInfo.json");
        // Parsed as a raw map; only its "from" and "attachment" entries are used below.
        Map localData = JsonUtil.toMap(local_staInfo);

        // String concatenation turns a missing entry into the text "null", which is then passed to
        // toList.
        List<String> from = JsonUtil.toList("" + localData.get("from"), String.class);
        staData.from=from;

        List<String> attachment = JsonUtil.toList("" + localData.get("attachment"), String.class);
        staData.attachment = attachment;

        String csData = ResourceUtils.getOriginalFundData(mContext, "json/cs.json");
        List<CS> cs = JsonUtil.toList(csData, CS.class);
        staData.csList = cs;

        String local_brand = ResourceUtils.getOriginalFundData(mContext, "json/brand.json");
        List<Brand> brand = JsonUtil.toList(local_brand, Brand.class);
        staData.brands = brand;

        String local_sjName = ResourceUtils.getOriginalFundData(mContext, "json/sjname.json");
        List<String> name = JsonUtil.toList(local_sjName, String.class);
        staData.sjNameList = name;

        String local_sjTxt = ResourceUtils.getOriginalFundData(mContext, "json/sjTxt.json");
        List<String> sjTxt = JsonUtil.toList(local_sjTxt, String.class);
        staData.sjTxtList = sjTxt;
    }

    private void httpPlData(){
        Api http=new Api(mContext);
        http.queryPlAll(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String string) {
                UIHelper.NewFormat(string, new Https() {
                    @Override
                    public void Success(String message, Object data) {
                        // The payload object is turned into its string form so it can be parsed as
                        // a list of category.
                        List<category> categoryList = JsonUtil.toList("" + data, category.class);
                        staData.categoryList = categoryList;
                    }

                    @Override
                    public void Fail(String message) {
                        // When the response reports failure, the bundled category.json is used so
                        // the list is not left empty.
                        String plInfo = ResourceUtils.getOriginalFundData(mContext, "json/category.json");
                        List<category> categoryList = JsonUtil.toList(plInfo, category.class);
                        staData.categoryList = categoryList;
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                e.printStackTrace();
                // A request error uses the same bundled file as Fail.
                String plInfo = ResourceUtils.getOriginalFundData(mContext, "json/category.json");
                staData.categoryList = JsonUtil.toList(plInfo, category.class);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }

    /**
     * Same flow as httpPlData, for the cs detail list with csDetail.json as the fallback.
     */
    private void httpCsData(){
        Api http=new Api(mContext);
        http.getCsAll(new RxStringCallback() {
            @Override
            public void onNext(Object tag, String string) {
                UIHelper.NewFormat(string, new Https() {
                    @Override
                    public void Success(String message, Object data) {
                        List<CsDetail> csDetailList = JsonUtil.toList("" + data, CsDetail.class);
                        staData.csDetailList = csDetailList;
                    }

                    @Override
                    public void Fail(String message) {
                        String csInfo = ResourceUtils.getOriginalFundData(mContext, "json/csDetail.json");
                        List<CsDetail> csDetailList = JsonUtil.toList(csInfo, CsDetail.class);
                        staData.csDetailList = csDetailList;
                    }
                });
            }

            @Override
            public void onError(Object tag, com.tamic.novate.Throwable e) {
                e.printStackTrace();
                String csInfo = ResourceUtils.getOriginalFundData(mContext, "json/csDetail.json");
                // A request error uses the same bundled csDetail.json as Fail.
                staData.csDetailList = JsonUtil.toList(csInfo, CsDetail.class);
            }

            @Override
            public void onCancel(Object tag, com.tamic.novate.Throwable e) {

            }
        });
    }
}
