/*
 * Fills the view fields of GoodDetailActivity by id: the photo pager with its page index and
 * total, the price and description text, the shop and collect controls, and the bottom bar. The
 * lookups run in the two-argument constructor against a given root view; the one-argument form
 * passes the activity's decor view. unbind clears each of the same fields once. Each required
 * lookup throws if its id is absent or the view has another type, so the layout and these fields
 * must change together.
 */
package com.zenvefen.aty.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.google.android.flexbox.FlexboxLayout;
import com.zenvefen.widget.GoodInfoView;
import com.zenvefen.widget.PhotoViewPager;
import com.zenvefen.widget.ShowMoreTextView;

/**
 * Binds the @BindView fields of GoodDetailActivity (written by hand in the form ButterKnife generates).
 */
public class GoodDetailActivity_ViewBinding implements Unbinder {
  private GoodDetailActivity target;

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target) {
    // The decor view holds the content layout only once setContentView has run, so bind after
    // that.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodDetailActivity_ViewBinding(GoodDetailActivity target, View source) {
    this.target = target;

    // Each call's quoted string names the field in the exception thrown for a missing or mistyped
    // view.
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", PhotoViewPager.class);
    target.tv_page_index = Utils.findRequiredViewAsType(source, R.id.tv_page_index, "field 'tv_page_index'", TextView.class);
    target.tv_page_total = Utils.findRequiredViewAsType(source, R.id.tv_page_total, "field 'tv_page_total'", TextView.class);
    target.showmore = Utils.findRequiredViewAsType(source, R.id.showmore, "field 'showmore'", ShowMoreTextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.img_xd = Utils.findRequiredViewAsType(source, R.id.img_xd, "field 'img_xd'", ImageView.class);
    target.goodInfoView = Utils.findRequiredViewAsType(source, R.id.goodInfoView, "field 'goodInfoView'", GoodInfoView.class);
    target.flex = Utils.findRequiredViewAsType(source, R.id.flex, "field 'flex'", FlexboxLayout.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    // Field names match the layout ids except detailImgvCol, detailLlayoutCol and detailTvCol,
    // whose ids are detail_imgv_col, detail_llayout_col and detail_tv_col.
    target.detailImgvCol = Utils.findRequiredViewAsType(source, R.id.detail_imgv_col, "field 'detailImgvCol'", ImageView.class);
    target.detailLlayoutCol = Utils.findRequiredViewAsType(source, R.id.detail_llayout_col, "field 'detailLlayoutCol'", LinearLayout.class);
    target.detailTvCol = Utils.findRequiredViewAsType(source, R.id.detail_tv_col, "field 'detailTvCol'", TextView.class);
    target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
    // line is bound as a plain View with no type check, so a view of any type with this id passes.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tv_enter = Utils.findRequiredViewAsType(source, R.id.tv_enter, "field 'tv_enter'", TextView.class);
    target.tv_auth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tv_auth'", TextView.class);
    target.ll_bottom_bar = Utils.findRequiredViewAsType(source, R.id.ll_bottom_bar, "field 'll_bottom_bar'", LinearLayout.class);
    target.img_cs = Utils.findRequiredViewAsType(source, R.id.img_cs, "field 'img_cs'", ImageView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodDetailActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here; a field added above needs a matching
    // line here.
    target.vp_content = null;
    target.tv_page_index = null;
    target.tv_page_total = null;
    target.showmore = null;
    target.tv_price = null;
    target.rl_title = null;
    target.ll_content = null;
    target.img_xd = null;
    target.goodInfoView = null;
    target.flex = null;
    target.tv_shop_name = null;
    target.detailImgvCol = null;
    target.detailLlayoutCol = null;
    target.detailTvCol = null;
    target.tv_chat = null;
    target.line = null;
    target.tv_enter = null;
    target.tv_auth = null;
    target.ll_bottom_bar = null;
    target.img_cs = null;
    target.tv_count = null;
  }
}
