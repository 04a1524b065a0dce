/*
 * Dialog that cannot be cancelled and shows HTML text read from app preferences. Only its
 * understood button closes it.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.SimpleDialogFragment;
import vn.com.cyretro.fiveshop.worker.util.AppPreferences;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

public class WhatNewDialog extends SimpleDialogFragment {
  
  TextView contentView;
  TextView understoodButton;
  
  public static WhatNewDialog newInstance() {
    return new WhatNewDialog();
  }
  
  @Override
  public String getDialogTag() {
    return null;
  }
  
  @Override
  protected double getWidthRatio() {
    // Uses a width ratio of 0.8, narrower than ConfirmDialog's 1.0.
    return 0.8;
  }
  
  @Override
  protected void initViews() {
    try {
      // The preference key is the text of the path_what_new_update_file_name string resource. The
      // stored value may be null, and any exception here is logged.
      AppPreferences preferences = AppPreferences.getInstance();
      String content =
          preferences.getStringOrNull(getContext().getString(R.string.path_what_new_update_file_name));
      ViewUtils.setHtmlText(contentView, content);
    } catch (Exception ex) {
      AppUtils.logException(ex);
    }
  }
  
  @Override
  protected void initView(View view) {
    try {
      contentView = view.findViewById(R.id.tvContent);
      understoodButton = view.findViewById(R.id.tvUnderstood);
      understoodButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          dismiss();
        }
      });
      // Back presses and touches outside no longer dismiss the dialog, which leaves the understood
      // button as the only way to close it.
      setCancelable(false);
    } catch (Exception ex) {
      AppUtils.logException(ex);
    }
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.dialog_what_new_update;
  }
  
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    // Sets the window background to the bg_common_transparent drawable before the base class
    // inflates the layout.
    getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_common_transparent);
    return super.onCreateView(inflater, container, savedInstanceState);
  }
}
