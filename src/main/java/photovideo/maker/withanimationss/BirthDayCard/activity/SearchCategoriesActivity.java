/*
 * Full-screen search screen: the user can type a keyword, pick a suggestion or tap a tag, and
 * every one of these paths ends in performSearch, which opens TrendingCategoryActivity with the
 * keyword in the "searchKey" extra. onCreate connects the shared AutoCompleteTextView, the clear
 * icon and the tag list. If UserHelperApp holds a non-empty tags string, setTagsData parses it
 * once and gives the same keyword list to both the suggestion dropdown and the vertical tag list.
 * The clear icon is shown only while the field has text, and Back first empties a non-empty field
 * before a second press closes the screen.
 */
package photovideo.maker.withanimationss.BirthDayCard.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import photovideo.maker.withanimationss.BirthDayCard.adapter.AdapterAutoCompleteTextView;
import photovideo.maker.withanimationss.BirthDayCard.adapter.MyTagsAdapter;
import photovideo.maker.withanimationss.BirthDayCard.model.TrendingModel;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.Constants;
import photovideo.maker.withanimationss.BirthDayCard.supportAds.UserHelperApp;
import photovideo.maker.withanimationss.BirthDayCard.utilityApp.ResponseParser;
import photovideo.maker.withanimationss.R;

public class SearchCategoriesActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageView iv_clear;
    AutoCompleteTextView autoCompleteSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.pm_activity_search_categories);
        autoCompleteSearchView = findViewById(R.id.searchAutoComplete);
        iv_clear = findViewById(R.id.iv_clear);
        recyclerView = findViewById(R.id.recyclerView);

        // keyboardFocus uses autoCompleteSearchView, so it must run after the views are found; it
        // gives the field focus and asks for the keyboard so typing can start at once.
        keyboardFocus();

        // Only the keyboard's search action is handled and returns true; other actions return
        // false so the editor's default handling still runs. An empty field still calls
        // performSearch, with "".
        autoCompleteSearchView.setOnEditorActionListener((v, actionId, event) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboardFrom(getApplicationContext(), autoCompleteSearchView);
                handled = true;
                new Bundle().putString(Constants.SEARCH_WORD, autoCompleteSearchView.getText().toString());
                performSearch(autoCompleteSearchView.getText().toString());
            }
            return handled;
        });

        autoCompleteSearchView.setOnItemClickListener((parent, view, position, id) -> {
            hideKeyboardFrom(getApplicationContext(), autoCompleteSearchView);
            // The keyword is read from the adapter through parent.getItemAtPosition, not from the
            // field, so emptying the field through the clear icon first does not lose it.
            iv_clear.performClick();
            new Bundle().putString(Constants.SEARCH_WORD, parent.getItemAtPosition(position).toString());
            performSearch(parent.getItemAtPosition(position).toString());

        });
        iv_clear.setOnClickListener(view -> {
            autoCompleteSearchView.setText("");
            iv_clear.setVisibility(View.INVISIBLE);
            hideKeyboardFrom(getApplicationContext(), autoCompleteSearchView);
        });

        autoCompleteSearchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText("") from the clear icon or from Back also passes through here, which
                // hides the icon again.
                if (s.length() > 0) {
                    iv_clear.setVisibility(View.VISIBLE);
                } else {
                    iv_clear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // When the stored tags string is null or empty, setTagsData is skipped, so neither the
        // dropdown nor the tag list gets an adapter.
        if (!TextUtils.isEmpty(UserHelperApp.getTagsList())) {
            setTagsData(UserHelperApp.getTagsList());
        }
    }


    @Override
    public void onBackPressed() {
        // Back closes the screen (with any exit transition) only when the field is empty;
        // otherwise it clears the text, so leaving from a typed search takes two presses.
        if (autoCompleteSearchView.getText().toString().equalsIgnoreCase("")) {
            finishAfterTransition();
        } else {
            autoCompleteSearchView.setText("");
        }
    }

    void keyboardFocus() {
        autoCompleteSearchView.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(autoCompleteSearchView, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shared end point of the search action, suggestion clicks and tag taps. It starts
     * TrendingCategoryActivity without finishing this one, so Back from there returns here.
     */
    public void performSearch(String searchKey) {
        hideKeyboardFrom(this, autoCompleteSearchView);
        Intent intent = new Intent(this, TrendingCategoryActivity.class);
        intent.putExtra("searchKey", searchKey);
        startActivity(intent);
    }

    /**
     * Static so it can be called with any Context. It hides the keyboard using the view's window
     * token, so the view must already be attached to a window; flags 0 requests no special hide
     * behaviour.
     */
    public static void hideKeyboardFrom(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * ResponseParser turns the JSON text into TrendingModel items. Each keyword_name is copied in
     * order into the dropdown's list, and the full model list goes to MyTagsAdapter, where a
     * tapped tag searches by the keyword at the same position. If parsing or adapter setup throws,
     * the error is caught and the views are left without adapters.
     */
    public void setTagsData(String response) {
        try {
            List<TrendingModel> trendingModelsList = ResponseParser.getTrendingModelList(new JSONObject(response));
            ArrayList<String> dataModels = new ArrayList<>();

            for (int i = 0; i < trendingModelsList.size(); i++) {
                dataModels.add(trendingModelsList.get(i).getKeyword_name());

            }

            AdapterAutoCompleteTextView adapterAutoCompleteTextView = new AdapterAutoCompleteTextView(this, R.layout.pm_raw_search_home, R.id.text1, dataModels);
            autoCompleteSearchView.setAdapter(adapterAutoCompleteTextView);


            MyTagsAdapter adapter = new MyTagsAdapter(this, trendingModelsList, (view, position) -> {
                Bundle bundle = new Bundle();
                bundle.putString(Constants.TAGS_WORD, trendingModelsList.get(position).getKeyword_name());
                performSearch(trendingModelsList.get(position).getKeyword_name());
            });
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
