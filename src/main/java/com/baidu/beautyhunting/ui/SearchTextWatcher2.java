/*
 * Searches again after each edit of the brand input, copying the text into the fragment's keyword
 * and sending the BrandSearchModel at once.
 */
package com.baidu.beautyhunting.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.beautyhunting.model.BrandSearchModel;
import com.baidu.beautyhunting.model.ModelMsgCenter;

final class SearchTextWatcher2 implements TextWatcher
{

final BrandSearchFragment fragment;


  SearchTextWatcher2(BrandSearchFragment fragment)
  {
    this.fragment = fragment;
    
  }

  /* (non-Javadoc)
   * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
   */
  @Override
  public void beforeTextChanged(CharSequence s , int start , int count ,
      int after)
  {
  }

  /* (non-Javadoc)
   * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
   */
  @Override
  public void onTextChanged(CharSequence s , int start , int before , int count)
  {
  }

  /* (non-Javadoc)
   * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
   */
  @Override
  public void afterTextChanged(Editable s)
  {
      fragment.keyword = fragment.searchInput.getText().toString();
      // Empty text is skipped, and so is any edit made before onResume has created itemModel; e.g.
      // clearing the box in onResume starts no search, while typing "ab" sends "a" and then "ab".
      if (fragment.keyword!=""&&fragment.keyword!=null&&fragment.itemModel!=null&&fragment.keyword.length()>0)
      {
          ((BrandSearchModel) fragment.itemModel).setKeyword(fragment.keyword);
          ModelMsgCenter.getInstance().sendNow(fragment.context, fragment.itemModel);
      }
 }

}
