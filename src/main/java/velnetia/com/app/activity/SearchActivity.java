/*
 * Shows a search box and a list of past queries, kept in shared preferences as one JSON array
 * string under "jsonData". Submitting from the keyboard records a non-empty query and opens the
 * result screen. Tapping a list entry opens the same screen with that entry, and each entry's
 * delete icon removes it. Every change writes the array back and calls initList, which reparses it
 * into list and refreshes the adapter. onResume does the same, so the list follows changes made
 * elsewhere.
 */
package velnetia.com.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import velnetia.com.app.R;
import velnetia.com.app.contract.SearchContract;
import velnetia.com.app.utils.SpUtils;

public class SearchActivity extends BaseActivity implements SearchContract.View {
    @BindView(R.id.et_search)
    EditText search;
    @BindView(R.id.ll_data)
    LinearLayout data;
    @BindView(R.id.rv_list)
    ListView mListView;
    SearchAdapter searchAdapter;
    /**
     * Last string read by initList; addData and deleteData rebuild from it, so it must be loaded
     * before either runs.
     */
    String jsonData;
    List<String> list = new ArrayList<>();

    @Override
    protected int getLayoutResourceId() {
        return R.layout.activity_search;
    }

    @Override
    protected int getTitleId() {
        return R.string.app_name;
    }

    @Override
    protected void initView() {
        searchAdapter = new SearchAdapter();
        mListView.setAdapter(searchAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle b = new Bundle();
                b.putString("bookname", list.get(position));
                startActivity(SearchResultActivity.class, b);
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled. An empty query still opens the
                // result screen with an empty book name but is not saved. Returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String bookname = "";
                    if (!TextUtils.isEmpty(search.getText().toString().trim())) {
                        bookname = search.getText().toString().trim();
                        addData(bookname);
                    }
                    Bundle b = new Bundle();
                    b.putString("bookname", bookname);
                    startActivity(SearchResultActivity.class, b);
                    search.setText("");

                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        initList();
    }

    void initList() {
        jsonData = SpUtils.getString(mContext, "jsonData", "");
        try {
            // An empty string means no history, so the section is hidden and parsing is skipped.
            if (TextUtils.isEmpty(jsonData)) {
                data.setVisibility(View.GONE);
                return;
            }
            data.setVisibility(View.VISIBLE);
            JSONArray arr = new JSONArray(jsonData);
            // Cleared before refilling so that entries are not appended again on each resume.
            list.clear();
            for (int i = 0; i < arr.length(); i++) {
                list.add(arr.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        searchAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initData() {

    }

    @OnClick({R.id.tv_cancel, R.id.rel_deposit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.rel_deposit:
                search.setText("");
                break;
        }
    }


    /**
     * Removes every entry equal to bookname; for example, ["a","b","a"] minus "a" leaves ["b"]. An
     * array left empty is stored as "" so that initList hides the section.
     */
    void deleteData(String bookname) {
        String dataText = "";
        try {
            final JSONArray arr = new JSONArray(jsonData);
            final JSONArray newArr = new JSONArray();
            for (int i = 0; i < arr.length(); i++) {
                if (!arr.getString(i).equals(bookname)) {
                    newArr.put(arr.getString(i));
                }
            }
            if (newArr.length() > 0) {
                dataText = newArr.toString();
            }
            SpUtils.setString(mContext, "jsonData", dataText);
            initList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends without checking for duplicates, so searching the same text twice lists it twice.
     */
    void addData(String bookname) {
        try {
            JSONArray arr;
            if (TextUtils.isEmpty(jsonData)) {
                arr = new JSONArray();
            } else {
                arr = new JSONArray(jsonData);
            }
            arr.put(bookname);
            SpUtils.setString(mContext, "jsonData", arr.toString());
            initList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads list directly, so notifyDataSetChanged must follow any change to it.
     */
    class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder vh;
            if (convertView == null) {
                vh = new ViewHolder();
                // Inflated without a parent, so the layout params on the row's root in XML are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.view_search, null);
                vh.text = (TextView) convertView.findViewById(R.id.tv_text);
                vh.iv = (ImageView) convertView.findViewById(R.id.iv_delete);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.text.setText(list.get(position));
            // The listener is set again on every bind because recycled rows are reused for other
            // positions.
            vh.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteData(list.get(position));
                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView text;
            ImageView iv;
        }
    }
}
