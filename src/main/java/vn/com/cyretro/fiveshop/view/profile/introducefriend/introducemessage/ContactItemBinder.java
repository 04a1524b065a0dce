/*
 * Binds each ContactItem to an invite row that shows the name, the number, an invite or re-invite
 * label and a check mark, all driven by the device's invited flag. Tapping the invite area passes
 * the device to the listener and swaps the label for a progress bar. The bar is cleared only when
 * the row is bound again, as happens when the activity calls notifyDataSetChanged after the send
 * finishes. Holders are recycled, so each bind resets every view it changes.
 */
package vn.com.cyretro.fiveshop.view.profile.introducefriend.introducemessage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.customview.adapter.BaseAdapter;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class ContactItemBinder extends BaseAdapter<ContactItem, ContactItemBinder.ContactViewHolder> {
    /**
     * May be null; taps then do nothing and the label stays visible.
     */
    private SelectContactListener listener;

    public ContactItemBinder(SelectContactListener listener) {
        this.listener = listener;
    }

    @Override
    protected ContactViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_introduce_by_message, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ContactViewHolder holder, final ContactItem item) {
        try {
            holder.nameText.setText(item.getPhoneNumberDevice().getName());
            // A null number shows an empty number, the plain invite label and no check mark, and
            // the row can still be tapped.
            if (item.getPhoneNumberDevice().getNumber() != null) {
                holder.phoneText.setText(item.getPhoneNumberDevice().getNumber());

                if (item.getPhoneNumberDevice().isInvited()) {
                    holder.inviteText.setText(R.string.re_invite);
                } else {
                    holder.inviteText.setText(R.string.invite);
                }
                holder.checkedImage.setVisibility(item.getPhoneNumberDevice().isInvited() ? View.VISIBLE : View.GONE);
            } else {
                holder.phoneText.setText("");
                holder.inviteText.setText(R.string.invite);
                holder.checkedImage.setVisibility(View.GONE);
            }
            // Reset on every bind because a recycled holder may still show the progress bar from
            // an earlier tap.
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.inviteText.setVisibility(View.VISIBLE);
            // A fresh listener on each bind replaces the old one, so a recycled holder invites its
            // current item, not the one it showed before.
            holder.containerInvite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AppUtils.trackClick(v);
                        if (listener != null) {
                            listener.onInvite(item.getPhoneNumberDevice());
                            // The spinner is shown after the listener returns; the send result
                            // arrives later, and the activity's notifyDataSetChanged rebinds the
                            // row and restores the label.
                            holder.progressBar.setVisibility(View.VISIBLE);
                            holder.inviteText.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception ex) {
                        AppUtils.logException(ex);
                    }
                }
            });
        } catch (Exception ex) {
            AppUtils.logException(ex);
        }
    }


    /**
     * Looks up each child view once per inflated row so binding only sets values.
     */
    public class ContactViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView phoneText;
        RelativeLayout containerInvite;
        ProgressBar progressBar;
        TextView inviteText;
        ImageView checkedImage;

        public ContactViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tvName);
            phoneText = itemView.findViewById(R.id.tvPhoneNumber);
            checkedImage = itemView.findViewById(R.id.ivChecked);
            inviteText = itemView.findViewById(R.id.tvInvite);
            progressBar = itemView.findViewById(R.id.progressBar);
            containerInvite = itemView.findViewById(R.id.containerInvite);
        }
    }
}
