/*
 * Runs a brand search when the search button is tapped: the input text becomes the fragment's
 * keyword, is set on its BrandSearchModel and is sent at once with sendNow.
 */
package com.baidu.beautyhunting.ui;

import android.view.View;

import com.baidu.beautyhunting.model.BrandSearchModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;

final class SearchClickListener implements View.OnClickListener
{

final BrandSearchFragment fragment;


  SearchClickListener(BrandSearchFragment fragment)
  {
    this.fragment = fragment;
    
  }
  
  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public void onClick(View v)
  {
    // Unlike the text watcher, empty text is not skipped here, and itemModel must already exist
    // from onResume.
    fragment.keyword = fragment.searchInput.getText().toString();
    ((BrandSearchModel) fragment.itemModel).setKeyword(fragment.keyword);
    ModelMsgCenter.getInstance().sendNow(fragment.context, fragment.itemModel);
  }

}
