/*
 * Base fragment that inflates its layout once, binds ButterKnife, and runs the subclass hooks
 * initView and then initClick. Data loading is lazy: initData runs once, only after the view
 * exists and setUserVisibleHint(true) has been received, in either order. Every later load attempt
 * calls refreshData instead. Because the instance is retained across configuration changes, the
 * cached root view and state survive and onCreateView returns the same root. findView caches
 * lookups under that root.
 */
package com.zenvefen.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xuexiang.xui.utils.StatusBarUtils;

/**
 * 功能描述：Fragment基类
 */

public abstract class BaseFragment extends Fragment {
    /**
     * When this is non-null the views are already built, and onCreateView reuses them instead of
     * inflating again.
     */
    public View convertView;//根视图

    public AlertDialog dialog;
    public Context mContext;
    public Activity activity;
    public MainApplication mapp;
    /**
     * Created in onCreateView; findView fills it by view id.
     */
    private SparseArray<View> mViews;//view容器
    private boolean isVisible = false;
    private boolean isInitView = false;
    private boolean isFirstLoad = true;
    private boolean isResumed;
    private Unbinder bind;

    protected abstract void initClick();

    /**
     * Default no-op; lazyLoadData calls it on every attempt after initData has run once.
     */
    public void refreshData() {

    }

    /**
     * 设置根布局
     */
    protected abstract int getLayoutId();

    /**
     * 初始化
     */
    protected abstract void initView();

    /**
     * 加载数据
     */
    protected abstract void initData();



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //配置变更时保留该Fragment实例
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views, bindings, and click setup happen once per instance, even when the retained
        // fragment gets a new container.
        if (convertView == null) {
            // This needs an attached activity whose application is a MainApplication, or the cast
            // throws.
            mapp = (MainApplication) getActivity().getApplication();
            mContext = getContext();
            activity = getActivity();
            convertView = inflater.inflate(getLayoutId(), container, false);
            mViews = new SparseArray<>();
            // Binding comes before initView so that subclasses see their bound fields already set.
            bind = ButterKnife.bind(this, convertView);
            initView();
            initClick();
            isInitView = true;
            // This covers the case where the visibility hint arrived before the view existed. If
            // it has not arrived yet, isVisible is false and nothing loads.
            lazyLoadData();
        }

        return convertView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {//当前Fragment是可见的
            isVisible = true;
            // If the view is not created yet, isInitView is false and initData waits for
            // onCreateView's call.
            lazyLoadData();
        } else {
            isVisible = false;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Example: onCreateView runs with isVisible false, so it only logs. Then
     * setUserVisibleHint(true) sees all three flags set, runs initData, and clears isFirstLoad.
     * The next true hint calls refreshData.
     */
    private void lazyLoadData() {
        if (isFirstLoad) {//判断是不是第一次加载
            Log.v("fragment", "第一次加载" + this.getClass().getSimpleName());
        } else {
            Log.v("fragment", "不是第一次加载" + this.getClass().getSimpleName());
            refreshData();
        }
        if (isFirstLoad && isVisible && isInitView) {//执行加载
            Log.v("fragment", "运行initData" + this.getClass().getSimpleName());
            initData();
            isFirstLoad = false;
            return;
        }
    }

    // 缓存findViewById的结果，简化书写
    @SuppressWarnings("unchecked")
    protected <E extends View> E findView(int viewId) {
        if (convertView != null) {
            View view = mViews.get(viewId);
            if (null == view) {
                // A null result is also cached, but get returns null for it again, so a missing id
                // is looked up each time.
                view = convertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            // The cast is unchecked; a wrong E surfaces as a ClassCastException at the caller.
            return (E) view;
        } else
            return null;
    }

    public void setState(Context context, View v) {
        int h = StatusBarUtils.getStatusBarHeight(context);
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            // This sets the top margin to the status bar height and the other three margins to 0.
            // Views whose params carry no margins are left untouched.
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            lp.setMargins(0, h, 0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
