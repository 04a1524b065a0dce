/*
 * Shows a list of countries in a RecyclerView, one row per Country with its flag, its name and a
 * check mark that follows the country's selected flag. onCreateViewHolder inflates item_country
 * rows and onBindViewHolder fills them through CountryViewHolder.bind. Selection state lives on
 * the Country objects rather than in the adapter, so every bind re-reads it. Tapping a row marks
 * its country selected, shows its check, and passes the country code and adapter position to the
 * OnCountrySelectedListener.
 */
package vn.com.cyretro.fiveshop.view.selectcountry;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.cyretro.fiveshop.R;
import vn.com.cyretro.fiveshop.entity.Country;
import vn.com.cyretro.fiveshop.worker.util.AppUtils;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {

    /**
     * May be null, in which case the adapter reports no rows.
     */
    private List<Country> countries;
    /**
     * May be null; row clicks then only update the tapped country and its check mark.
     */
    private OnCountrySelectedListener listener;

    public CountryAdapter(List<Country> countries, OnCountrySelectedListener listener) {
        this.countries = countries;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CountryViewHolder viewHolder, int position) {
        try {
            // Any failure here, such as an out-of-range position, is logged instead of thrown, so
            // that row keeps whatever its views showed before.
            viewHolder.bind(countries.get(position));
        }
        catch (Exception e){
            AppUtils.logException(e);
        }
    }

    @Override
    public int getItemCount() {
        return countries != null ? countries.size() : 0;
    }

    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    public class CountryViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView flagImage;
        TextView languageText;
        AppCompatImageView checkImage;
        /**
         * Set by bind and read by the click listener, so clicks act on whichever country the
         * holder shows now; it stays null until the first bind.
         */
        Country country;

        public void updateSelection() {
            // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
            // shift when selection changes.
            checkImage.setVisibility(country.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }

        public void bind(Country country) {
            try {
                this.country = country;
                flagImage.setImageResource(country.getFlag());
                languageText.setText(country.getName());
                updateSelection();
            }
            catch (Exception e){
                AppUtils.logException(e);
            }
        }

        public CountryViewHolder(View itemView) {
            super(itemView);
            flagImage = itemView.findViewById(R.id.imgFlag);
            languageText = itemView.findViewById(R.id.tvLanguage);
            checkImage = itemView.findViewById(R.id.imgCheck);

            // Registered once per holder; holders are reused across positions, which is why the
            // handler reads the country field at click time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (country != null){
                            // Only the tapped country is marked here; nothing in this handler
                            // clears the flag on other countries.
                            country.setSelected(true);
                            checkImage.setVisibility(View.VISIBLE);
                        }

                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item
                        // is being removed or a layout is pending.
                        if (listener != null && country != null)
                            listener.onCountrySelected(country.getCode(), getAdapterPosition());
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Receives the code of the tapped country and that row's adapter position.
     */
    public interface OnCountrySelectedListener {
        void onCountrySelected(String code, int position);
    }
}
