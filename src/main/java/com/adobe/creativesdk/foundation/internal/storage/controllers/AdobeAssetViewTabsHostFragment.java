/*
 * Builds a tabbed asset browser: a FragmentTabHost gets one tab per data source type read from the
 * fragment arguments, and each tab loads the child fragment class and argument bundle that
 * AdobeAssetViewBrowserControllerFactory returns for that type. onCreateView creates the tabs,
 * restores the tab index saved by onSaveInstanceState and caches pixel sizes. A nested command
 * handler runs between onStart and onStop and receives list scroll-direction commands, which hide
 * or show the tab strip. Each tab change highlights the selected tab title and resets the color of
 * the one highlighted before.
 */
package com.adobe.creativesdk.foundation.internal.storage.controllers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.adobe.creativesdk.foundation.assetux.R;
import com.adobe.creativesdk.foundation.internal.storage.controllers.commands.AdobeAssetViewBrowserCommandName;
import com.adobe.creativesdk.foundation.internal.storage.controllers.commands.AdobeAssetViewCommandsHandler;
import com.adobe.creativesdk.foundation.internal.storage.controllers.commands.AdobeAssetViewListViewScrollDirectionChange;
import com.adobe.creativesdk.foundation.storage.AdobeAssetDataSourceType;

import java.util.EnumSet;

public class AdobeAssetViewTabsHostFragment extends AdobeAssetViewBaseHostFragment {

    /**
     * Title view highlighted last, kept so the next tab change can return it to the dark color;
     * onCreateView sets it to null because the views are inflated again.
     */
    private TextView _previousTabTextView;
    private TabWidget _tabWidget;


    /**
     * Registers for the scroll-direction command only; it is started and stopped from onStart and
     * onStop, so commands arrive only while the fragment is started.
     */
    private class BrowserCommandsHandler extends AdobeAssetViewCommandsHandler {
        @Override
        protected EnumSet<AdobeAssetViewBrowserCommandName> getCommandsListToRegister() {
            return EnumSet.of(  AdobeAssetViewBrowserCommandName.ASSETVIEW_LISTVIEW_SCROLL_DIRECTION_CHANGE);
        }

        @Override
        protected void HandleCommand(AdobeAssetViewBrowserCommandName commandName, Object payloadObj) {
            if (commandName == AdobeAssetViewBrowserCommandName.ASSETVIEW_LISTVIEW_SCROLL_DIRECTION_CHANGE) {
                // The payload for this command is expected to be an
                // AdobeAssetViewListViewScrollDirectionChange; its direction and offset are passed
                // on to handleListViewScrollChangeEvent.
                AdobeAssetViewListViewScrollDirectionChange scrollDirectionChange = (AdobeAssetViewListViewScrollDirectionChange)payloadObj;
                int delta = scrollDirectionChange.offsetChange;
                handleListViewScrollChangeEvent(scrollDirectionChange.newScrollDirection, delta);
            }
        }
    }

    private BrowserCommandsHandler _commandHandler;
    /**
     * The handler must exist before onStart, because onStart and onStop call it without a null
     * check.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _commandHandler = new BrowserCommandsHandler();
    }

    private EnumSet<AdobeAssetDataSourceType> _dataSourcesList;

   /**
    * Reads the argument bundle again on every call; onCreateView keeps the result in
    * _dataSourcesList for setupTabsBasedOnGivenDataSources.
    */
   private EnumSet<AdobeAssetDataSourceType> getDataSourcesList ()
   {
       return AdobeAssetViewBrowserControllerFactory.getDataSourcesListToDisplayFromBundle(getArguments());
   }

   /**
    * Tabs follow EnumSet iteration order, which is the enum's declaration order. The tag is the
    * display name plus "_tag", so a "Files" title gives "Files_tag". A type whose details have a
    * null classTag gets no tab, so the saved tab index counts only the tabs that were added.
    */
   private void setupTabsBasedOnGivenDataSources ()
   {
        for (AdobeAssetDataSourceType dataSourceType : _dataSourcesList)
        {
            String tabDisplayName = getDisplayNameOfDataSource(dataSourceType);
            String tabCode = tabDisplayName + "_tag";
            TabHost.TabSpec spec = _mainFragmentTabsHost.newTabSpec(tabCode);

            spec.setIndicator(getTabIndicator(getActivity(), tabDisplayName));
            AdobeAssetViewBrowserControllerFactory.AdobeAssetViewFragmentDetails hostFragmentDetails = getHostDetailsFromDataSource(dataSourceType, getArguments());
            if (hostFragmentDetails.classTag != null)
            {
                _mainFragmentTabsHost.addTab(spec, hostFragmentDetails.classTag, hostFragmentDetails.argumentsBundle);

            }

        }


   }

    /**
     * Each tab indicator is a separate tab_layout inflation; handleTabChange later finds the title
     * view by this same id to recolor it.
     */
    private View getTabIndicator(Context context, String title) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.adobe_csdk_creativesdk_tab_title);
        tv.setText(title);
        return view;
    }

    /**
     * Works on the host's current tab view, not on tabId, so it recolors whichever tab is selected
     * when the listener fires.
     */
    void handleTabChange(String tabId) {

        if (_previousTabTextView != null) {
            _previousTabTextView.setTextColor(getResources().getColor(R.color.adobe_csdk_asset_browser_dark_text));
        }

        // If the current indicator has no title view, nothing is highlighted and the previous
        // reference is kept, already reset to dark.
        TextView tabTextView = (TextView)_mainFragmentTabsHost.getCurrentTabView().findViewById(R.id.adobe_csdk_creativesdk_tab_title);

        if (tabTextView != null)
        {
            tabTextView.setTextColor(Color.parseColor("#2098f5"));
            _previousTabTextView = tabTextView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _previousTabTextView = null;

        View icAssetViewTabsHostMainFragmentLayout = inflater.inflate(R.layout.asset_data_sources_tabs_host_layout, container, false);

        _mainFragmentTabsHost = (FragmentTabHost) icAssetViewTabsHostMainFragmentLayout.findViewById(android.R.id.tabhost);
        // setup must run before any addTab; using the child fragment manager nests the tab
        // fragments inside this fragment.
        _mainFragmentTabsHost.setup(getActivity(), getChildFragmentManager(), android.R.id.tabcontent);

        _tabWidget = (TabWidget)icAssetViewTabsHostMainFragmentLayout.findViewById(android.R.id.tabs);

        // The listener is set before the tabs are added and before the restore below, so a later
        // setCurrentTab call also goes through handleTabChange.
        _mainFragmentTabsHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

            @Override
            public void onTabChanged(String tabId) {
                handleTabChange(tabId);
            }
        });
        _mainFragmentTabsHost.getTabWidget().setDividerDrawable(getResources().getDrawable(R.color.adobe_csdk_actionbar_background));
        _dataSourcesList = getDataSourcesList();
        setupTabsBasedOnGivenDataSources();

        if (savedInstanceState != null)
        {
            // -1 means no index was saved. The stored value is a position, so it lands on the same
            // tab only if the arguments produce the same list of tabs.
            int lastActiveTabId = savedInstanceState.getInt(LAST_ACTIVE_TAB_KEY, -1);
            if (lastActiveTabId != -1 )
            {
                _mainFragmentTabsHost.setCurrentTab(lastActiveTabId);
            }

        }


        // Tab height and one dp in pixels are cached here for use by the scroll handling below.
        _tabHostTabHeightInPixels = getResources().getDimensionPixelOffset(R.dimen.adobe_csdk_assetTabHost_tabHeight);
        _oneDpInPixels = AdobeAssetViewUtils.convertDpToPx(1);

        return icAssetViewTabsHostMainFragmentLayout;

    }

    /**
     * Same key for writing in onSaveInstanceState and reading in onCreateView.
     */
    private final String LAST_ACTIVE_TAB_KEY = "lastActiveTabKey";

    private String getLocalizedString(int resourceId) {
        return getActivity().getResources().getString(resourceId);
    }

    /**
     * Each known type maps to a localized resource string; any other type gets an empty title, and
     * therefore the tag "_tag".
     */
    private String getDisplayNameOfDataSource(AdobeAssetDataSourceType dataSourceType) {
        if (dataSourceType == AdobeAssetDataSourceType.AdobeAssetDataSourceFiles) {
            return getLocalizedString(R.string.adobe_csdk_uxassetbrowser_files);
        } else if (dataSourceType == AdobeAssetDataSourceType.AdobeAssetDataSourcePhotos) {
            return getLocalizedString(R.string.adobe_csdk_uxassetbrowser_photos);
        } else if (dataSourceType == AdobeAssetDataSourceType.AdobeAssetDataSourceLibrary) {
            return getLocalizedString(R.string.adobe_csdk_uxassetbrowser_designlibrary);
        }else if (dataSourceType == AdobeAssetDataSourceType.AdobeAssetDataSourceDraw) {
            return getLocalizedString(R.string.adobe_csdk_uxassetbrowser_drawings);
        }else if (dataSourceType == AdobeAssetDataSourceType.AdobeAssetDataSourceSketches) {
            return getLocalizedString(R.string.adobe_csdk_uxassetbrowser_sketches);
        } else {
            return "";
        }

    }

    private FragmentTabHost _mainFragmentTabsHost;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();
        _commandHandler.onStart();
    }

    /**
     * Before onCreateView has run, the tab host is null and no index is saved, so a later restore
     * reads the -1 default.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (_mainFragmentTabsHost != null) {
            if (outState != null) {
                outState.putInt(LAST_ACTIVE_TAB_KEY, _mainFragmentTabsHost.getCurrentTab());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStop() {
        super.onStop();
        _commandHandler.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes this fragment's arguments together with the activity; the last argument is always
     * null here.
     */
    private AdobeAssetViewBrowserControllerFactory.AdobeAssetViewFragmentDetails getHostDetailsFromDataSource(AdobeAssetDataSourceType dataSourceType, Bundle mainBundle)
    {
        return AdobeAssetViewBrowserControllerFactory.getAssetViewFragmentDetails(getActivity(), dataSourceType, mainBundle, null);
    }

    private int _tabHostTabHeightInPixels = 0;


    private int _oneDpInPixels = 0;


    /**
     * The visibility change is posted with runOnUiThread, so it reaches the UI thread whichever
     * thread delivers the command; getActivity must not be null at that point. Only the direction
     * decides the result: SCROLL_DOWN sets the tab widget to GONE, and any other direction sets it
     * to VISIBLE.
     */
    private void handleListViewScrollChangeEvent(final AdobeAssetViewListViewScrollDirectionChange.Direction scrollDirection, final int delta) {

            int scrollPos = _mainFragmentTabsHost.getTabWidget().getTop();
            int distance = Math.abs(_tabHostTabHeightInPixels - scrollPos);

            getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (scrollDirection == AdobeAssetViewListViewScrollDirectionChange.Direction.SCROLL_DOWN) {
                    //хайд
                    _tabWidget.setVisibility(View.GONE);
                } else {
                    //показ
                    _tabWidget.setVisibility(View.VISIBLE);
                }
            }
       });

    }

} // class
