/*
 * Lets the user choose farm or goods search, shows the saved keyword history for that kind, and
 * hands the chosen keyword back to the calling activity through setResult. onCreate wires the
 * views and the adapter, then loads the kind passed in is_search_farm through changeType. Every
 * later change to histories goes through saveHistory and then showHistory, so the stored list, the
 * in-memory list and the rows stay in step. isFarm decides which stored history readHistory and
 * saveHistory use and which kind the result reports. A keyword that is typed and confirmed, sent
 * with the keyboard's search key or picked from the history all ends in search, which closes the
 * page.
 */
package com.talnemex.nongchangapp.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnemex.nongchangapp.DividerItemDecoration;
import com.talnemex.nongchangapp.LecoUtils;
import com.talnemex.nongchangapp.PublicSomething;
import com.talnemex.nongchangapp.R;
import com.talnemex.nongchangapp.adapter.SearchHistoryAdapter;
import com.talnemex.nongchangapp.model.mymodel.SaveFarmHistoryList;
import com.talnemex.nongchangapp.model.mymodel.SaveGoodsHistoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面：搜农场或者农产品，带搜索历史。搜索时把关键词记进历史，带着 is_farm 和 search_data 返回。
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys (and preference files) of the two histories, saved with PublicSomething.saveObject.
     */
    private static final String FARM_HISTORY_SAVE = "farm_history_save";
    private static final String GOODS_HISTORY_SAVE = "goods_history_save";

    private ImageView back;
    private LinearLayout searchTypeLl;
    private TextView searchTypeTv;
    private EditText searchEt;
    private TextView searchSureTv;
    private TextView clearHistoryTv;
    private RecyclerView historyList;

    private PopupWindow popupwindow;
    private SearchHistoryAdapter adapter;

    /**
     * true: farms are searched, false: goods.
     */
    private boolean isFarm;
    /**
     * The keywords of the current kind, newest first.
     */
    private List<String> histories = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        back = (ImageView) findViewById(R.id.back);
        searchTypeLl = (LinearLayout) findViewById(R.id.search_type_ll);
        searchTypeTv = (TextView) findViewById(R.id.search_type_tv);
        searchEt = (EditText) findViewById(R.id.search_et);
        searchSureTv = (TextView) findViewById(R.id.search_sure_tv);
        clearHistoryTv = (TextView) findViewById(R.id.clear_history_tv);
        historyList = (RecyclerView) findViewById(R.id.history_list);
        back.setOnClickListener(this);
        searchTypeLl.setOnClickListener(this);
        searchSureTv.setOnClickListener(this);
        clearHistoryTv.setOnClickListener(this);

        // Defaults to goods search when the caller passes no is_search_farm extra.
        isFarm = getIntent().getBooleanExtra("is_search_farm", false);

        adapter = new SearchHistoryAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyList.setLayoutManager(layoutManager);
        historyList.setItemAnimator(new DefaultItemAnimator());
        historyList.addItemDecoration(new DividerItemDecoration(this, 1, 1, R.color.line_color));
        historyList.setAdapter(adapter);
        adapter.setItemClickListener(new SearchHistoryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                // A tapped history row searches its keyword again, and search moves that keyword
                // to the top before returning it.
                search(adapter.getItemData(pos));
            }
        });
        adapter.setmItemDeleteClickListener(new SearchHistoryAdapter.ItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(View v, int pos) {
                // pos can index histories directly because showHistory fills the adapter with
                // histories in the same order.
                histories.remove(pos);
                saveHistory();
                showHistory();
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; returning false for any other action
                // leaves it to the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(searchEt.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
        // Runs last, after the adapter is attached, because changeType fills the list through
        // readHistory and showHistory.
        changeType(isFarm);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search_type_ll:
                // The label toggles the pop-up: a tap while it shows closes it, otherwise a new
                // pop-up is built and shown 5 px below the label.
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                } else {
                    initmPopupWindowView();
                    popupwindow.showAsDropDown(view, 0, 5);
                }
                break;
            case R.id.search_sure_tv:
                search(searchEt.getText().toString().trim());
                break;
            case R.id.clear_history_tv:
                // Only the current kind's history is emptied; the other kind's saved list stays as
                // it is.
                histories.clear();
                saveHistory();
                showHistory();
                break;
            default:
                break;
        }
    }

    /**
     * The farm / goods choice under the type label.
     */
    private void initmPopupWindowView() {
        View customView = LayoutInflater.from(this).inflate(R.layout.popview_item, null, false);
        popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击空白地方关闭
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setOutsideTouchable(true);
        // A focusable pop-up takes the touches and the back key, so back closes the pop-up before
        // it closes the page.
        popupwindow.setFocusable(true);
        LinearLayout product = (LinearLayout) customView.findViewById(R.id.products_ll);
        LinearLayout farm = (LinearLayout) customView.findViewById(R.id.farm_ll);
        product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
                changeType(false);
            }
        });
        farm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupwindow.dismiss();
                changeType(true);
            }
        });
    }

    /**
     * Switches between farm and goods search and shows that kind's history.
     */
    private void changeType(boolean farm) {
        isFarm = farm;
        if (isFarm) {
            searchTypeTv.setText("农场");
            searchEt.setHint("搜索农场");
        } else {
            searchTypeTv.setText("农产品");
            searchEt.setHint("搜索农产品");
        }
        // Reloads from storage instead of keeping the old list, since histories holds one kind at
        // a time and every earlier change was already saved.
        readHistory();
        showHistory();
    }

    /**
     * Loads the current kind's saved keywords into a new histories list; when readObject returns
     * null or the stored list is null, histories ends up empty.
     */
    private void readHistory() {
        List<String> saveList = null;
        if (isFarm) {
            SaveFarmHistoryList saveFarmHistoryList = (SaveFarmHistoryList) PublicSomething.readObject(getBaseContext(), FARM_HISTORY_SAVE);
            if (saveFarmHistoryList != null) {
                saveList = saveFarmHistoryList.getSaveList();
            }
        } else {
            SaveGoodsHistoryList saveGoodsHistoryList = (SaveGoodsHistoryList) PublicSomething.readObject(getBaseContext(), GOODS_HISTORY_SAVE);
            if (saveGoodsHistoryList != null) {
                saveList = saveGoodsHistoryList.getSaveList();
            }
        }
        // Copying into a new list keeps later removals and insertions off the list that
        // getSaveList returned.
        histories = new ArrayList<>();
        if (saveList != null) {
            histories.addAll(saveList);
        }
    }

    /**
     * Writes the whole current list under the current kind's key, so it must be called after every
     * change to histories.
     */
    private void saveHistory() {
        if (isFarm) {
            PublicSomething.saveObject(getBaseContext(), FARM_HISTORY_SAVE, new SaveFarmHistoryList(histories));
        } else {
            PublicSomething.saveObject(getBaseContext(), GOODS_HISTORY_SAVE, new SaveGoodsHistoryList(histories));
        }
    }

    /**
     * The rows are rebuilt, so the positions the adapter hands back stay right after a delete.
     */
    private void showHistory() {
        adapter.clearItems();
        adapter.addItems(histories);
        // The clear button is hidden when there is nothing to clear.
        if (histories.size() > 0) {
            clearHistoryTv.setVisibility(View.VISIBLE);
        } else {
            clearHistoryTv.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the keyword at the top of the history (once) and returns it to the caller.
     */
    private void search(String keyWord) {
        // Null or empty input, which includes spaces only because callers trim, just shows a
        // toast: nothing is saved and the page stays open.
        if (TextUtils.isEmpty(keyWord)) {
            LecoUtils.showToast(getBaseContext(), "请输入要搜索的内容！");
            return;
        }
        LecoUtils.Log("搜索 is_farm=" + isFarm + ",search_data=" + keyWord);
        // Removing first keeps each keyword once; searching "apple" with the history [pear, apple]
        // gives [apple, pear].
        histories.remove(keyWord);
        histories.add(0, keyWord);
        saveHistory();
        LecoUtils.hideInput(this, searchEt);
        Intent data = new Intent();
        data.putExtra("is_farm", isFarm);
        data.putExtra("search_data", keyWord);
        // A caller that started this page for a result receives is_farm and search_data in this
        // Intent.
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pop-up that is still showing is dismissed so its window does not outlive the activity.
        if (popupwindow != null && popupwindow.isShowing()) {
            popupwindow.dismiss();
        }
    }
}
