/*
 * Confirmation dialog showing a title, HTML content and up to three buttons labelled never, cancel
 * and accept. newInstance stores the texts in the arguments and the listener on the instance.
 * initView binds the views and click handling, and initViews fills them from the arguments, hiding
 * any button whose label is null or empty. A button click dismisses the dialog and then calls the
 * matching listener method.
 */
package app.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.base.SimpleDialogFragment;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;
import vn.com.cyretro.fiveshop.worker.util.ViewUtils;

/**
 * CustomDialog tùy chỉnh ConfirmDialog - hiển thị thông tin Title, Content
 */
public class ConfirmDialog extends SimpleDialogFragment implements View.OnClickListener {
  
  /**
   * This dialog's own listener, set by newInstance. It is not stored in the arguments bundle, so
   * the dialog instance is retained when its screen is recreated.
   */
  private ConfirmListener listener;
  public  TextView               title;
  public  TextView               content;
  public  TextView               neverButton;
  public TextView               cancelButton;
  public  TextView               acceptButton;
  
  /**
   * Pass null or an empty string for a label to hide that button. The accept label is stored under
   * the key ACCEP, which initViews reads back with the same spelling.
   */
  public static ConfirmDialog newInstance(String title, String content, String accept,
                                          String cancel, String never, ConfirmListener listenerIn) {
    ConfirmDialog dialog = new ConfirmDialog();
    Bundle bundle = new Bundle();
    bundle.putString("TITLE", title);
    bundle.putString("CONTENT", content);
    bundle.putString("ACCEP", accept);
    bundle.putString("CANCEL", cancel);
    bundle.putString("NEVER", never);
    dialog.listener = listenerIn;
    dialog.setRetainInstance(true);
    dialog.setArguments(bundle);
    return dialog;
  }
  
  @Override
  public String getDialogTag() {
    return null;
  }
  
  @Override
  protected double getWidthRatio() {
    return 1.0f;
  }
  
  @Override
  protected void initViews() {
    // Without arguments nothing is set, and the views keep their layout defaults.
    try {
      if (getArguments() != null) {
        title.setText(getArguments().getString("TITLE"));
        ViewUtils.setHtmlText(content, getArguments().getString("CONTENT"));
        neverButton.setText(getArguments().getString("NEVER"));
        cancelButton.setText(getArguments().getString("CANCEL"));
        acceptButton.setText(getArguments().getString("ACCEP"));
        
        // TextUtils.isEmpty is true for both null and "". For example, a dialog built with never =
        // null shows only cancel and accept, and GONE also frees the hidden button's space.
        neverButton.setVisibility(TextUtils.isEmpty(getArguments().getString("NEVER")) ? View.GONE : View.VISIBLE);
        cancelButton.setVisibility(TextUtils.isEmpty(getArguments().getString("CANCEL")) ? View.GONE : View.VISIBLE);
        acceptButton.setVisibility(TextUtils.isEmpty(getArguments().getString("ACCEP")) ? View.GONE : View.VISIBLE);
      }
    } catch (Exception e) {
      AppUtils.logException(e);
    }
  }
  
  @Override
  protected void initView(View view) {
    try {
      title = view.findViewById(R.id.tvTitle);
      content = view.findViewById(R.id.tvContent);
      neverButton = view.findViewById(R.id.tvNever);
      cancelButton = view.findViewById(R.id.tvCancel);
      acceptButton = view.findViewById(R.id.tvAccept);
      
      // Title and content also send clicks to onClick, but their ids match no case there, so only
      // the click tracking runs.
      title.setOnClickListener(this);
      content.setOnClickListener(this);
      neverButton.setOnClickListener(this);
      cancelButton.setOnClickListener(this);
      acceptButton.setOnClickListener(this);
    } catch (Exception ex) {
      AppUtils.logException(ex);
    }
  }
  
  @Override
  protected int getLayoutId() {
    return R.layout.dialog_confirm;
  }
  
  @Override
  public void onClick(View view) {
    try {
      AppUtils.trackClick(view);
      switch (view.getId()) {
        case R.id.tvNever: {
          // Dismissing comes before the callback, so the dialog closes even when no listener is
          // set. An exception thrown by the listener is caught and logged below.
          dismiss();
          if (listener != null) {
            listener.onNever();
          }
          break;
        }
        case R.id.tvCancel: {
          dismiss();
          if (listener != null) {
            listener.onCancel();
          }
          break;
        }
        case R.id.tvAccept: {
          dismiss();
          if (listener != null) {
            listener.onAccept();
          }
          break;
        }
      }
      
    } catch (Exception ex) {
      AppUtils.logException(ex);
    }
  }
  
  /**
   * Callbacks for the three buttons; each button click calls exactly one of them, after the dialog
   * is dismissed.
   */
  public interface ConfirmListener {
    void onNever();
    void onCancel();
    void onAccept();
  }
}
