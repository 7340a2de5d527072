/*
 * Gives subclass fragments a fixed setup sequence. onCreateView inflates the layout from
 * getLayoutId once and keeps it in rootView. onViewCreated binds views with ButterKnife, runs the
 * prepareView, initView, createPresenter and initData hooks in that order, and records the class
 * simple name as the page name. onDestroyView detaches the presenter and unbinds the views. When
 * statsEnabled is set, onResume and onPause report page begin and end under that name.
 */
package com.dl.common.base;

import app.ads.core.AnalyticsReporter;
import app.ads.core.PresenterBase;
import app.ads.core.SdkInitializer;
import app.ads.core.StringDecoder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {
    public String pageName;
    public boolean statsEnabled = false;
    public View rootView;
    public PresenterBase presenter;
    public Unbinder unbinder;

    public abstract int getLayoutId();

    public void prepareView() {

    }

    public void initView() {

    }

    public abstract PresenterBase createPresenter();

    public void initData() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // A layout id of 0 means the subclass gave no layout, and the exception message ends with
        // the class name so the failing subclass can be found.
        if (layoutId == 0) {
            throw new RuntimeException(StringDecoder.decode("") + getClass().getCanonicalName());
        }
        // rootView is kept across view recreation, so a fragment returning from the back stack
        // gets its earlier view back instead of a fresh inflation.
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, container, false);
        }
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        prepareView();
        initView();
        // The presenter is created after both view hooks, so initData may use it while prepareView
        // and initView must not rely on it.
        presenter = createPresenter();
        initData();
        pageName = getClass().getSimpleName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.detach();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onPause() {
        // Page end is reported only for a visible fragment, so a fragment hidden by a transaction
        // sends no end event.
        if (statsEnabled && !isHidden()) {
            AnalyticsReporter.reportPageEnd(pageName);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (statsEnabled) {
            AnalyticsReporter.reportPageBegin(pageName);
        }
    }

    /**
     * Returns the context held by the SDK initializer singleton, not the host activity.
     */
    public Context getApplicationContext() {
        return SdkInitializer.Holder.INSTANCE.getContext();
    }
}
