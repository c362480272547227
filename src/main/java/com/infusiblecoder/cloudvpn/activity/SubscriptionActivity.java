package com.infusiblecoder.cloudvpn.activity;

import base.BaseActivity;

/**
 * The plans screen. So far only its name: the plans and purchase flow come with its own issue.
 */
public class SubscriptionActivity extends BaseActivity {
    public static int stateCode;
}
