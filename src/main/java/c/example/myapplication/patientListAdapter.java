/*
 * Adapts the recent-patient list to a ListView, with one button per patient labelled name/age/sex.
 * Each button shows the shared progress dialog and reruns SearchPatientId for that patient's
 * stored id. A tap therefore leads to the same case list, consent screen or toast as a typed
 * search. Rows reuse recycled views through a holder kept in the view tag.
 */
package c.example.myapplication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class patientListAdapter extends BaseAdapter {

    private List<LastThreeCases> arrayList = new ArrayList<LastThreeCases>();
    private Context mContext;
    private LayoutInflater inflater;
    ProgressDialog pd;

    public patientListAdapter(Context context, List<LastThreeCases> arrayList, ProgressDialog pd) {
        mContext = context;
        this.arrayList = arrayList;
        this.inflater = LayoutInflater.from(this.mContext);
        this.pd = pd;
    }

    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        return this.arrayList != null ? this.arrayList.size() : 0;
    }

    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return getCount() > position ? this.arrayList.get(position) : null;
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.message_list_layout,
                    parent, false);
            viewHolder = new ViewHolderItem();
            viewHolder.caseId = convertView.findViewById(R.id.caseId);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        if (this.arrayList.get(position) != null) {
            SharedPreferences sp = mContext.getSharedPreferences("loginresponse",
                    Context.MODE_PRIVATE);
            String village = sp.getString("village", null);
            String age = this.arrayList.get(position).getAge();
            String sex = this.arrayList.get(position).getSex();
            // Example: a patient named N, aged 30, sex F shows as "N/30/F"; a null age or sex is
            // shown as the text null.
            viewHolder.caseId.setText(this.arrayList.get(position)
                    .getPatientName() + "/" + age + "/" + sex);
            final String patientId = this.arrayList.get(position)
                    .getPatientId();
            // The listener is set on every bind, so a recycled button searches for the patient it
            // now shows.
            viewHolder.caseId.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pd.show();
                    // The id is passed as stored in the recent list, where SearchPatientId
                    // recorded it without the centre prefix.
                    SearchPatientId spi = new SearchPatientId(mContext, pd, patientId);
                    spi.execute();
                }
            });

        }
        return convertView;
    }

    static class ViewHolderItem {
        Button caseId;
    }

}
