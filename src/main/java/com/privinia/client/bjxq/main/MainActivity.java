package com.privinia.client.bjxq.main;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.privinia.client.bjxq.R;

import app.databinding.DrawerFeatureBinding;
import app.main.ui.MainDrawerListener;
import app.main.ui.MainViewModel;
import app.ui.listener.ItemListener;

/**
 * The home screen (route /base/home): layout activity_main, a drawer whose top feature view holds
 * the home pager and whose bottom feature view holds the tab bar, both bound by
 * DrawerFeatureBinding to MainViewModel's index. A tab tap selects its page.
 */
public class MainActivity extends AppCompatActivity implements ItemListener {
    public DrawerFeatureBinding binding;
    public MainViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this, new MainViewModel.MainViewModelFactory()).get(MainViewModel.class);
        binding.setViewModel(viewModel);
        binding.drawer.addDrawerListener(new MainDrawerListener(this));
        setFeatureIndex(0);
    }

    public void setFeatureIndex(int index) {
        viewModel.setIndex(this, "", index);
    }

    @Override
    public void onItemClick(View view, int position) {
    }

    /**
     * Asked before a tab is selected; false lets the tab bar select it.
     */
    @Override
    public boolean onItemLongClick(View view, int position) {
        return false;
    }

    /**
     * A newly selected tab: its page is shown.
     */
    @Override
    public void onItemChildClick(View view, int position) {
        setFeatureIndex(position);
    }
}
