package com.privinia.client.bjxq.search.input;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The search input screen, opened from the home feed's search box.
 */
public class SearchInputActivity extends AppCompatActivity {
}
