/*
 * Lists the configured modules in a list view, one row per module with its name and an icon read
 * from the app's assets. The module list is copied once at construction, so getCount, getItem and
 * getView all index the same snapshot and later config changes are not seen. Rows are recycled
 * through a ViewHolder kept as the view tag.
 */
package com.cyvotia.app151983.sections;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app151983.R;
import com.cyvotia.app151983.ServiceManager;
import com.cyvotia.app151983.config.Module;
import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.ui.ViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class SectionAdapter extends BaseAdapter {

    private List sections;

    @SuppressWarnings("synthetic-access")
    private LayoutInflater inflater;

    private Activity activity;

    @SuppressWarnings("synthetic-access")
    public SectionAdapter(Activity context) {
        super();
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        // Copies the module map's values in iteration order; a row's position is its index here.
        this.sections = new ArrayList(ServiceManager.getInstance().getSettings().getConfig().getModules().values());
    }

    public final int getCount() {
        return this.sections.size();
    }

    public final Object getItem(int position) {
        return this.sections.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("synthetic-access")
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View v = convertView;
        
        // A row is inflated and its child views cached in a holder only when there is no recycled
        // view.
        if (convertView == null) {
            v = this.inflater.inflate(R.layout.section_entry, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) v.findViewById(R.id.sectionIcon);
            holder.title = (TextView) v.findViewById(R.id.sectionName);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final Module section = (Module) this.sections.get(position);
        holder.title.setText(section.getName());
        if (section.getIcon() != null) {
            // The icon is a path under the tabbar_images assets folder, opened and decoded again
            // on every getView call.
            final String filename = "tabbar_images/" + section.getIcon();
            InputStream in = null;
            try {
                in = this.activity.getAssets().open(filename);
                final Bitmap img = BitmapFactory.decodeStream(in);
                holder.icon.setImageBitmap(img);
            } catch (IOException e) {
                ErrorReporter.report(e);
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        ErrorReporter.report(e);
                    }
                }
            }
        } else {
            // Clearing the image keeps a recycled row from showing another module's icon.
            holder.icon.setImageBitmap(null);
        }

        v.setTag(holder);

        return v;
    }
}
