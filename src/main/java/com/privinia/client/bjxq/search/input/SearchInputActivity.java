/*
 * Collects a keyword from the input box's keyboard action, the search button or a tapped history
 * row, and sends each one through search. That method saves the keyword and routes to the results
 * screen. The history list is read again from the database in onResume. Clearing the history asks
 * for confirmation first; reloadHistory then empties the stored history and redraws the list.
 */
package com.privinia.client.bjxq.search.input;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.privinia.client.bjxq.R;
import com.privinia.core.zzalert.dialog.impl.ConfirmDialogView;
import com.privinia.zzkit.base.RP;
import com.privinia.zzkit.db.AppDatabase;

import java.util.Arrays;

import io.reactivex.Observable;

import app.dialog.view.popup.DialogParams;
import app.kit.data.local.db.SearchHistoryDaoImpl;
import app.search.history.ClearHistoryDialogListener;
import app.search.history.HistoryClearer;
import app.search.history.SearchHistoryAdapter;
import app.search.history.SearchHistorySaver;
import app.util.view.helper.DialogFactory;

/**
 * The search input screen, opened from the home feed's search box and the wiki: a keyword box and
 * the newest keywords searched before. A search is saved to the history and opens the results;
 * "index" (1 from the wiki) picks the results tab.
 */
@Route(path = RP.PATH_ACTIVITY_SEARCH_INPUT)
public class SearchInputActivity extends AppCompatActivity implements SearchHistoryAdapter.HistoryClickListener {
    public EditText keywordInput;
    public SearchHistoryAdapter historyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_input);
        keywordInput = findViewById(R.id.et_search_keyword);
        // Returns true for every action id, so any keyboard action, not only search, is consumed
        // and starts a search.
        keywordInput.setOnEditorActionListener((v, actionId, event) -> {
            // Trimmed first: "  shoes " searches "shoes", and input made only of spaces becomes
            // empty and is ignored.
            search(v.getText().toString().trim());
            return true;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search(keywordInput.getText().toString().trim()));
        findViewById(R.id.iv_clear_history).setOnClickListener(v -> showClearDialog());
        RecyclerView historyList = findViewById(R.id.rv_history);
        historyList.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new SearchHistoryAdapter(this);
        historyList.setAdapter(historyAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume rather than only at creation, so a keyword saved before the
        // results opened is listed on return.
        loadHistory();
    }

    /**
     * Shows the 20 newest keywords, the number the saver keeps.
     */
    public void loadHistory() {
        // The adapter's whole list is replaced and then redrawn at once.
        historyAdapter.history = ((SearchHistoryDaoImpl) AppDatabase.getInstance().searchHistoryDao()).getRecentSearchHistory(20);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onKeywordClick(String keyword) {
        search(keyword);
    }

    /**
     * An empty keyword searches nothing.
     */
    public void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // SearchHistorySaver runs as the subscriber of a one-item stream holding this activity;
        // the keyword goes in through its constructor.
        Observable.just(this).subscribe(new SearchHistorySaver(this, keyword));
        // The incoming "index" is passed on unchanged and defaults to 0, so the results open on
        // the content results unless this screen was opened with 1.
        ARouter.getInstance().build(RP.PATH_ACTIVITY_SEARCH_RESULT)
                .withString("keyword", keyword)
                .withInt("index", getIntent().getIntExtra("index", 0))
                .navigation(this);
    }

    public void showClearDialog() {
        ConfirmDialogView dialog = DialogFactory.createConfirmDialog(this, 0, "提示", "确定清空搜索历史吗？", null);
        // Cancel label first, confirm label second.
        dialog.setButtons(Arrays.asList("取消", "确定"));
        dialog.setPopupInfo(new DialogParams(this));
        dialog.setListener(new ClearHistoryDialogListener(this));
        dialog.show();
    }

    /**
     * Run when the clear is confirmed: empties the stored history and shows the empty list.
     */
    public static void reloadHistory(SearchInputActivity activity) {
        // The clear is subscribed before loadHistory so that the reload reads the emptied history.
        Observable.just(activity).subscribe(new HistoryClearer(activity));
        activity.loadHistory();
    }
}
