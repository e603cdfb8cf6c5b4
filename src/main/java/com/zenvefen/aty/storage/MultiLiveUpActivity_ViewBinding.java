/*
 * Looks up ten views of a MultiLiveUpActivity by id and stores them in its fields, then clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view, so
 * it must run after the activity has set its content view. The two-argument form takes any root
 * view. Each binding object serves one bind and one unbind.
 */
package com.zenvefen.aty.storage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvefen.R;
import com.zenvefen.widget.RoundLinealayout;
import com.zenvefen.widget.SelectPage;
import com.zenvefen.widget.TotalSelect;
import com.zenvefen.widget.UpDownSelect;
import com.xuexiang.xui.widget.spinner.materialspinner.MaterialSpinner;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MultiLiveUpActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; unbind sets it to null, which marks the binding as
   * spent.
   */
  private MultiLiveUpActivity target;

  @UiThread
  public MultiLiveUpActivity_ViewBinding(MultiLiveUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiLiveUpActivity_ViewBinding(MultiLiveUpActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent from source or the view has
    // another class, so a layout change fails here instead of leaving a null field.
    target.select1 = Utils.findRequiredViewAsType(source, R.id.select1, "field 'select1'", UpDownSelect.class);
    target.select2 = Utils.findRequiredViewAsType(source, R.id.select2, "field 'select2'", UpDownSelect.class);
    target.select3 = Utils.findRequiredViewAsType(source, R.id.select3, "field 'select3'", UpDownSelect.class);
    target.sPage = Utils.findRequiredViewAsType(source, R.id.selectpage, "field 'sPage'", SelectPage.class);
    target.sw_rcy = Utils.findRequiredViewAsType(source, R.id.sw_rcy, "field 'sw_rcy'", SwipeRecyclerView.class);
    target.totalSelect = Utils.findRequiredViewAsType(source, R.id.totalSelect, "field 'totalSelect'", TotalSelect.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.rll_search = Utils.findRequiredViewAsType(source, R.id.rll_search, "field 'rll_search'", RoundLinealayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiLiveUpActivity target = this.target;
    // A second unbind call ends here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its references to the view tree.
    target.select1 = null;
    target.select2 = null;
    target.select3 = null;
    target.sPage = null;
    target.sw_rcy = null;
    target.totalSelect = null;
    target.spinner = null;
    target.tv_search = null;
    target.img_close = null;
    target.rll_search = null;
  }
}
