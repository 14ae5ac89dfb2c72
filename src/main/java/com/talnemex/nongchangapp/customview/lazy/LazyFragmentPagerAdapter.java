package com.talnemex.nongchangapp.customview.lazy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * A PagerAdapter over fragments that asks for a page's fragment (getItem) and adds it only when
 * the page is first shown, not when the pager prepares it as a neighbour. Once added, a page's
 * fragment is kept like in FragmentPagerAdapter: detached when its page is dropped and attached
 * again when it comes back.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /** The pager's object for one position; fragment stays null until the page is first shown. */
    private static class Page {
        final int position;
        Fragment fragment;

        Page(int position) {
            this.position = position;
        }
    }

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction = null;
    private Fragment mCurrentPrimaryItem = null;

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    /** Returns the fragment of the page at position; called once the page is first shown. */
    protected abstract Fragment getItem(ViewGroup container, int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // The container id is used both to add fragments into it and inside their tags, so a pager
        // without an id cannot host pages.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Page page = new Page(position);
        // The tag depends only on container id and position, so a fragment kept by the manager
        // after its page was dropped is found here again.
        Fragment fragment = mFragmentManager.findFragmentByTag(makeFragmentName(container.getId(), position));
        if (fragment != null) {
            // Shown before: bring the kept fragment back right away.
            beginTransaction().attach(fragment);
            if (fragment != mCurrentPrimaryItem) {
                fragment.setMenuVisibility(false);
                fragment.setUserVisibleHint(false);
            }
            page.fragment = fragment;
        }
        // A Page whose fragment is still null has no view, so isViewFromObject matches nothing for
        // it until setPrimaryItem fills it.
        return page;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes null when it has no pages.
        if (object == null)
            return;
        Page page = (Page) object;
        if (page.fragment == null) {
            // A null fragment leaves the page empty and the current primary unchanged; the page is
            // asked again the next time it becomes primary.
            Fragment fragment = getItem(container, page.position);
            if (fragment == null)
                return;
            // The add is only queued on the shared transaction; it runs in finishUpdate.
            beginTransaction().add(container.getId(), fragment, makeFragmentName(container.getId(), page.position));
            page.fragment = fragment;
        }
        Fragment fragment = page.fragment;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Page page = (Page) object;
        if (page.fragment != null) {
            // Detach rather than remove, so the fragment stays in the manager under its tag for
            // instantiateItem to find.
            beginTransaction().detach(page.fragment);
            if (page.fragment == mCurrentPrimaryItem) {
                mCurrentPrimaryItem = null;
            }
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Committing now runs the queued add, attach and detach before the pager matches views
            // to pages; allowing state loss keeps a commit after the state is saved from throwing.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Fragment fragment = ((Page) object).fragment;
        return fragment != null && fragment.getView() == view;
    }

    /**
     * All changes of one update batch share one transaction, started on first use.
     */
    private FragmentTransaction beginTransaction() {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        return mCurTransaction;
    }

    private static String makeFragmentName(int viewId, int position) {
        return "android:switcher:" + viewId + ":" + position;
    }
}
