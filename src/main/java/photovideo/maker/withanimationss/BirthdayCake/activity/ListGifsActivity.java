/*
 * Fetches the GIF category list from the server with one POST request. When the reply arrives, the
 * view pager gets one page per category: a GifsFragment built from that category's name and GIFs,
 * with the name also used as the page title. A failed request only shows a toast and leaves the
 * pager with no adapter, so it stays empty.
 */
package photovideo.maker.withanimationss.BirthdayCake.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;

import photovideo.maker.withanimationss.BirthdayCake.Fragments.GifsFragment;
import photovideo.maker.withanimationss.BirthdayCake.Model.GifsModel;
import photovideo.maker.withanimationss.R;
import photovideo.maker.withanimationss.helper.Utility;

/** The GIF categories from the server, one page of GIFs per category. */
public class ListGifsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_gifs);
        ViewPager viewPager = findViewById(R.id.viewPager);

        // getAsObject parses the JSON reply into a GifsModel array before onResponse is called.
        AndroidNetworking.post(Utility.rtto + "SampleStudio/api/gifs").build()
                         .getAsObject(GifsModel[].class, new ParsedRequestListener<GifsModel[]>() {
                             @Override public void onResponse(GifsModel[] categories) {
                                 // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT puts only the visible
                                 // page in the resumed state; the neighbouring pages stop at
                                 // started.
                                 viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                                     @Override public int getCount() {
                                         return categories.length;
                                     }

                                     @NonNull @Override public Fragment getItem(int position) {
                                         // Pages are built on demand from the array captured from
                                         // the reply, so the page order follows the server's
                                         // order.
                                         return GifsFragment.newInstance(categories[position].getCategoryName(), categories[position].getGifs());
                                     }

                                     @Override public CharSequence getPageTitle(int position) {
                                         return categories[position].getCategoryName();
                                     }
                                 });
                             }

                             @Override public void onError(ANError anError) {
                                 Toast.makeText(getApplicationContext(), "Could not load the GIFs", Toast.LENGTH_SHORT).show();
                             }
                         });
    }
}
