/*
 * Abstract base for fragments that receive the outcome of a user-info update through
 * userInfoUpdated.
 */
package com.talnemex.nongchangapp.fragment;

/**
 * 描述：修改用户信息界面的基类
 */

public abstract class UserInfoBaseFragment extends BaseFragment {

    public abstract void userInfoUpdated(boolean result,int field);

}
