package com.privinia.client.bjxq.main;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.main.ui.MainViewModel;

/**
 * The home screen: the home pager and the bottom tab bar of activity_main.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Switches the home screen (home pager and bottom tab bar) to the tab at index.
     */
    public void setFeatureIndex(int index) {
        new ViewModelProvider(this, new MainViewModel.MainViewModelFactory()).get(MainViewModel.class)
                .setIndex(this, "", index);
    }
}
