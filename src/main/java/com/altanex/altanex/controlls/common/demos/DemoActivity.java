/*
 * Hosts a set of list and grid library demos in one fragment container. It starts with
 * DemoFragment, a menu of five buttons. Each button calls back into the activity, which sets the
 * action bar title and replaces the container's fragment with the matching demo. DemoFragment
 * reaches the activity by casting getActivity, so it only works when hosted by a DemoActivity.
 */
package com.altanex.altanex.controlls.common.demos;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.altanex.altanex.BaseFragment;
import com.altanex.altanex.R;
import com.altanex.altanex.controlls.BaseActionBarActivity;

public class DemoActivity extends BaseActionBarActivity {

    @Override
    protected void initViews() {
        super.initViews();
        // The menu is added once here. The show methods below replace it in the same container.
        addFragmentToContainer(new DemoFragment());
    }

    /**
     * Each show method pairs a title with a new fragment instance. Opening the same demo again
     * builds a fresh fragment instead of reusing one.
     */
    public void showPinnedSectionDemo() {
        setActionBarTitle("PinnedSectionListView");
        replaceFragmentInContainer(new PinnedSectionListViewHeadersFragment());

    }

    public void showStickListViewDemo() {
        setActionBarTitle("StickListViewHeaders");
        replaceFragmentInContainer(new StickListViewHeadersFragment());
    }

    public void showStickyGridViewDemo() {
        setActionBarTitle("StickGridViewViewHeaders");
        replaceFragmentInContainer(new StickyGridViewHeadersFragment());
    }

    public void showStaggeredGridDemo() {
        setActionBarTitle("StaggeredGrid");
        replaceFragmentInContainer(new StaggeredGridFragment());
    }

    public void showSmartTabLayoutDemo() {
        setActionBarTitle("SmartTabLayout");
        replaceFragmentInContainer(new SmartLayoutTabFragment());
    }

    /**
     * Menu screen. It registers itself as the click listener for all five buttons, so onClick
     * tells the buttons apart by identity.
     */
    public static class DemoFragment extends BaseFragment {
        private Button pinnedSectionButton;
        private Button stickListButton;
        private Button stickyGridButton;
        private Button staggeredGridButton;
        private Button smartTabButton;

        /**
         * The cast throws if the fragment is hosted by another activity, and getActivity returns
         * null while the fragment is detached.
         */
        private DemoActivity getDemoActivity() {
            return (DemoActivity) getActivity();
        }

        @Override
        protected void initViews(ViewGroup layoutPane, Bundle savedInstanceState) {
            // The ids come from test_fragment_demo, the layout named by getLayoutId.
            pinnedSectionButton = (Button) rootView.findViewById(R.id.demo_PinnedSectionListViewHeaders);
            stickListButton = (Button) rootView.findViewById(R.id.demo_StickListViewHeaders);
            stickyGridButton = (Button) rootView.findViewById(R.id.demo_StickyGridViewHeaders);
            staggeredGridButton = (Button) rootView.findViewById(R.id.demo_StaggeredGrid);
            smartTabButton = (Button) rootView.findViewById(R.id.demo_SmartLayoutTab);
            //events binding
            pinnedSectionButton.setOnClickListener(this);
            stickListButton.setOnClickListener(this);
            stickyGridButton.setOnClickListener(this);
            staggeredGridButton.setOnClickListener(this);
            smartTabButton.setOnClickListener(this);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.test_fragment_demo;
        }

        @Override
        public void onClick(View v) {
            // Buttons are matched by reference, not by id. A click from any other view falls
            // through with no action.
            if (v == pinnedSectionButton) {
                getDemoActivity().showPinnedSectionDemo();
            } else if (v == stickListButton) {
                getDemoActivity().showStickListViewDemo();
            } else if (v == stickyGridButton) {
                getDemoActivity().showStickyGridViewDemo();
            } else if (v == staggeredGridButton) {
                getDemoActivity().showStaggeredGridDemo();
            } else if (v == smartTabButton) {
                getDemoActivity().showSmartTabLayoutDemo();
            }
        }
    }
}
