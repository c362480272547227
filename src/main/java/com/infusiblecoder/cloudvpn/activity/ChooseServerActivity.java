package com.infusiblecoder.cloudvpn.activity;

import android.os.Bundle;

import base.BaseActivity;
import bindings.ActivityChooseServerBinding;

/**
 * The server chooser. So far only its frame: the list, search, refresh and result come with the
 * chooser's own issue.
 */
public class ChooseServerActivity extends BaseActivity {
    public static int stateCode;

    public ActivityChooseServerBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseServerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    public void loadServers() {
    }
}
