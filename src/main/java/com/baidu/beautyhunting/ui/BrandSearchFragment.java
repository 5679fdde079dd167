/*
 * Lets the user search brands by keyword and pick one from a list. onResume clears the input and
 * sends a BrandSearchModel with the keyword "a" through ModelMsgCenter. Typing or the search
 * button resend that same model with the new keyword. Replies arrive in onItemUpdated or
 * onItemChanged, which replace the shared result field and notify BrandAdapter, which reads result
 * directly. A tap dispatches an action carrying the brand name and "brand:" plus its id; the
 * watcher and the button both depend on the itemModel that onResume creates.
 */
package com.baidu.beautyhunting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.beautyhunting.BeautyHunting;
import com.baidu.beautyhunting.R;
import com.baidu.beautyhunting.model.BrandSearchModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;
import com.baidu.beautyhunting.model.json.JSONSearchBrandResultInfo;
import com.baidu.beautyhunting.util.ToastQueue;

/**
 * Description: 品牌搜索界面
 */
public final class BrandSearchFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
	private ListView listView;
	public BaseAdapter adapter = new BrandAdapter(this);
	/**
	 * Starts as a fresh result object before any reply arrives; the adapter takes its row count
	 * from this object's datanum.
	 */
	public JSONSearchBrandResultInfo result = new JSONSearchBrandResultInfo();

	EditText searchInput;
	private TextView	searchButton;
	/**
	 * onResume() resets the keyword to this value and searches with it.
	 */
	public String		keyword	= "a";

	/**
	 * Description: 创建一个BrandSearchFragment
	 * 
	 */
	public BrandSearchFragment() {
		super(false);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.baidu.beautyhunting.ui.BaseFragment#getPageType()
	 */
	@Override
	public int getPageType() {
		return BeautyHunting.PAGE_BRAND_SEARCH;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = null;
		if (container != null) {
			// The view tree is built once and kept in rootContainer, so recreating the view does
			// not attach the listeners a second time.
			if (rootContainer == null) {
				rootContainer = (ViewGroup) inflater.inflate(R.layout.search_brand_frag, null, false);
				listView = (ListView) rootContainer.findViewById(R.id.listview);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(this);
				searchInput = (EditText) rootContainer.findViewById(R.id.search_keyword);
				// Each edit of the input can start a search; see SearchTextWatcher2.
				searchInput.addTextChangedListener(new SearchTextWatcher2(this));
				searchButton = (TextView) rootContainer.findViewById(R.id.do_search);
				searchButton.setOnClickListener(new SearchClickListener(this));
			}

			view = super.onCreateView(inflater, container, savedInstanceState);
		}
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.baidu.beautyhunting.ui.BaseFragment#refreshData()
	 */
	@Override
	public void refreshData() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.baidu.beautyhunting.ui.BaseFragment#onItemUpdated(java.lang.Object )
	 */
	@Override
	public void onItemUpdated(Object obj) {
		if (obj instanceof JSONSearchBrandResultInfo == false) {

			return;
		}
		if ((obj instanceof JSONSearchBrandResultInfo)) {
			result = (JSONSearchBrandResultInfo) obj;
			if (result == null) {
				ToastQueue.showToast(R.string.find_brand_fail);
			} else {
				// A nonzero status with a non-empty keyword only shows the server's desc, and the
				// adapter is not notified; status 0 or an empty keyword falls through to the
				// refresh.
				if (result.status != 0 && keyword.length() > 0) {
					ToastQueue.enqueueToast(result.desc);
				} else {
					// A successful reply with no brands still refreshes the list, which then shows
					// zero rows.
					if (0 == result.datanum) {
						ToastQueue.showToast(R.string.no_brand_info);
					}
					adapter.notifyDataSetChanged();
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.baidu.beautyhunting.ui.BaseFragment#onItemChanged(java.lang.Object )
	 */
	@Override
	public void onItemChanged(Object obj) {
		if (obj instanceof JSONSearchBrandResultInfo == false) {

			return;
		}

		// Unlike onItemUpdated, the status is not checked here; any result of this type refreshes
		// the list.
		result = (JSONSearchBrandResultInfo) obj;
		if (result == null) {
			ToastQueue.showToast(R.string.find_brand_fail);
		} else {
			if (0 == result.datanum) {
				ToastQueue.showToast(R.string.no_brand_info);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.baidu.beautyhunting.ui.BaseFragment#onLoaded(boolean, java.lang.Object)
	 */
	@Override
	public void onLoaded(boolean loadMore, Object data) {
	}

	/*
	 * (non-Javadoc)
	 * @see com.baidu.beautyhunting.ui.BaseFragment#onRefreshed(java.lang.Object)
	 */
	@Override
	public void onRefreshed(Object data) {
	}

	@Override
	public void onResume() {
		super.onResume();

		// Clearing the text fires the watcher, but it skips empty text, so this line starts no
		// search by itself.
		searchInput.setText("");
		searchInput.setFocusable(true);
		searchInput.setFocusableInTouchMode(true);
		searchInput.requestFocus();
		// A keyword stored earlier is replaced, so the first search after each resume uses "a".
		keyword = "a";
		if (itemModel == null) {
			// The model is created once and reused; later calls only change its keyword.
			itemModel = new BrandSearchModel(context, this.handler, keyword, false);
		}
		((BrandSearchModel) itemModel).setKeyword(keyword);
		ModelMsgCenter.getInstance().sendModel(context, itemModel);
	}

	/**
	 * Only stores the value. The next onResume() overwrites it with "a".
	 */
	public void setKeyword(String keyword) {
        this.keyword =keyword;

	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		try
		{
			// The position indexes result.data directly; any exception from the lookup or the
			// dispatch is caught and printed, so a tap does not crash the page.
			actionDispatcher.onAction(124, BeautyHunting.PAGE_BRAND_SEARCH, result.data.get(position).cname, "brand:" + result.data.get(position).brand_id);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

}
