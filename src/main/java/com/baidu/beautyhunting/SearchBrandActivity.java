/*
 * Brand search screen. A BrandSearchModel sent through ModelMsgCenter reports to
 * SearchBrandHandler, and SearchBrandAdapter fills the list. The text watcher and the search
 * button listener get this activity and share its package-visible fields: keyword, searchTask,
 * result and loading. Each resume clears the input and reruns a search with the keyword "a".
 */
package com.baidu.beautyhunting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.model.BaseModel;
import com.baidu.beautyhunting.model.BrandSearchModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.json.JSONSearchBrandResultInfo;

public class SearchBrandActivity extends Activity {
	Context context;
	public BaseModel searchTask;
	EditText searchInput;
	String keyword = "a";
	JSONSearchBrandResultInfo result = null;
	private ListView listView;
	private TextView searchButton;

	//tag id
	int tagId;

	Handler handler = new SearchBrandHandler(this);
	boolean loading = false;
	public BaseAdapter adapter = new SearchBrandAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		// getExtras must not be null here; a missing "tagid" reads as 0.
		tagId = getIntent().getExtras().getInt("tagid");
		this.setContentView(R.layout.search_brand_frag);

		loading = false;
		this.listView = (ListView) this.findViewById(R.id.listview);
		this.listView.setAdapter(adapter);

		this.searchInput = (EditText) this.findViewById(R.id.search_keyword);
		this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
		this.searchButton = (TextView) this.findViewById(R.id.do_search);
		this.searchButton.setOnClickListener(new SearchClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Back tells the caller RESULT_CANCELED with no data.
			setResult(Activity.RESULT_CANCELED,null);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// setText notifies SearchTextWatcher, which therefore runs before keyword is reset and the
		// default search is sent.
		this.searchInput.setText("");
		keyword = "a";
		searchTask = new BrandSearchModel(context, handler, keyword, true);
		ModelMsgCenter.getInstance().sendModel(context, searchTask);
	}

}
