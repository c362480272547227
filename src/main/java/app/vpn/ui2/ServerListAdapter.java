/*
 * Lists VPN countries in a RecyclerView and lets a search query narrow them. allCountries holds
 * the full list and countries the rows shown; the filter builds a subset of allCountries and
 * publishResults swaps it into countries before refreshing, so the owner must set allCountries
 * before a non-empty search and countries before any row appears. Binding attaches a
 * ServerClickListener to each row, and binding and that listener apply the same index-6 test with
 * the ads flag, read once in the constructor, to choose which rows show the premium icon and which
 * open the ad dialog.
 */
package app.vpn.ui2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.china.free.vpn.R;
import com.infusiblecoder.cloudvpn.activity.ChooseServerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import imageloader.SvgImageLoader;
import unified.vpn.sdk.Country;

public class ServerListAdapter extends RecyclerView.Adapter implements Filterable {
    public Context context;
    /**
     * Receives every country choice, whether from a direct tap or from an earned reward.
     */
    public final ChooseServerActivity.OnCountrySelectedListener listener;
    public List<Country> countries;
    /**
     * Read from preferences once per adapter, so a later change to the stored value is seen only
     * by a new adapter; a failed read falls back to the same default, "nnn".
     */
    public String adsFlag;
    /**
     * Full, unfiltered list used as the search source; this class never assigns it, so the owner
     * has to.
     */
    public List<Country> allCountries;

    public ServerListAdapter(ChooseServerActivity.OnCountrySelectedListener serverSelectionListener, Activity activity) {
        this.listener = serverSelectionListener;
        this.context = activity;
        try {
            this.adsFlag = activity.getSharedPreferences("whatsapp_pref", Context.MODE_PRIVATE).getString("inappads", "nnn");
        } catch (Exception unused) {
            this.adsFlag = "nnn";
        }
    }

    @Override
    @SuppressLint({"RecyclerView", "SetTextI18n"})
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ServerViewHolder serverViewHolder = (ServerViewHolder) viewHolder;
        // Exceptions during binding are caught and ignored, so a row that fails to bind keeps
        // whatever its views already showed.
        try {
            Country country = this.countries.get(i);
            Locale locale = new Locale("", country.getCountry());
            // The optimal "" entry is the best-server row, with no signal or premium icon.
            if (country.getCountry().isEmpty()) {
                serverViewHolder.flagView.setImageResource(R.drawable.earth);
                serverViewHolder.nameView.setText("" + this.context.getResources().getString(R.string.besserver));
                serverViewHolder.nameView.setTextColor(this.context.getResources().getColor(R.color.white));
                serverViewHolder.signalView.setVisibility(View.GONE);
                serverViewHolder.premiumView.setVisibility(View.GONE);
            } else {
                // Loads an SVG flag from a remote address built from the lowercased country code,
                // with the earth drawable passed as both placeholder images.
                SvgImageLoader.create().with((Activity) this.context).placeholder(R.drawable.earth, R.drawable.earth).load("https://cdnjs.cloudflare.com/ajax/libs/flag-icon-css/3.4.3/flags/4x3/" + country.getCountry().toLowerCase() + ".svg", serverViewHolder.flagView);
                // A locale holding only a country code gives the name in the device's default
                // language; for example "DE" gives "Germany" on an English device.
                serverViewHolder.nameView.setText(locale.getDisplayCountry());
                serverViewHolder.signalView.setVisibility(View.VISIBLE);
                // Same test as ServerClickListener: with the flag at "nnn", row 7 shows the
                // premium icon and row 6 never does.
                if (i <= 6 || !this.adsFlag.equals("nnn")) {
                    serverViewHolder.premiumView.setVisibility(View.GONE);
                } else {
                    serverViewHolder.premiumView.setVisibility(View.VISIBLE);
                }
            }
            // A new listener on each bind captures the current position, so a recycled holder
            // never keeps an older row's index.
            serverViewHolder.itemView.setOnClickListener(new ServerClickListener(this, i));
        } catch (Exception unused) {
        }
    }

    @Override
    public int getItemCount() {
        List<Country> list = this.countries;
        // Reports zero rows until countries is set, so the list can be shown before data arrives.
        return list != null ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ServerViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_server_list_item, viewGroup, false));
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public final Filter.FilterResults performFiltering(CharSequence charSequence) {
                List filtered;
                // An empty query restores the full list itself, not a copy.
                if (charSequence.length() == 0) {
                    filtered = ServerListAdapter.this.allCountries;
                } else {
                    // Matching is a case-insensitive substring test on the trimmed display name;
                    // for example the query " ger" trims to "ger" and matches both "Germany" and
                    // "Algeria".
                    String trim = charSequence.toString().trim();
                    ServerListAdapter serverListAdapter = ServerListAdapter.this;
                    String lowerCase = trim.toLowerCase();
                    Objects.requireNonNull(serverListAdapter);
                    ArrayList arrayList2 = new ArrayList();
                    for (Country next : serverListAdapter.allCountries) {
                        Locale locale = new Locale("", next.getCountry());
                        // These two println calls only write debug output and do not change which
                        // countries match.
                        System.out.println(new StringBuilder("countryissss = ").append(locale.getDisplayCountry().toLowerCase()).toString());
                        System.out.println("countrySearch = " + lowerCase);
                        if (locale.getDisplayCountry().trim().toLowerCase().contains(lowerCase)) {
                            arrayList2.add(next);
                        }
                    }
                    filtered = arrayList2;
                }
                Filter.FilterResults filterResults = new Filter.FilterResults();
                filterResults.values = filtered;
                return filterResults;
            }

            @Override
            @SuppressLint({"NotifyDataSetChanged"})
            public final void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                ServerListAdapter serverListAdapter = ServerListAdapter.this;
                // The Filter class runs performFiltering on a worker thread and this method on the
                // main thread, so countries is replaced only here; a full data-set refresh follows
                // because any row may have changed.
                serverListAdapter.countries = (ArrayList) filterResults.values;
                serverListAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Looks up the four row views once per holder, so binding does not search the view tree again.
     */
    public static class ServerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView signalView;
        public ImageView flagView;
        public ImageView premiumView;

        public ServerViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.country_name);
            this.signalView = (ImageView) view.findViewById(R.id.signal_img);
            this.flagView = (ImageView) view.findViewById(R.id.flag_img);
            this.premiumView = (ImageView) view.findViewById(R.id.premium_img);
        }
    }
}
