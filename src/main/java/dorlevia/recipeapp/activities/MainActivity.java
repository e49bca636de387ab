/*
 * Serves as the home screen of a recipe app. On create it stores a Firebase messaging token in the
 * "Mypref" preferences, registers a notification channel, wires the navigation drawer and its
 * rows, and sets the sign-up and sign-out rows from the stored "userid". With a network connection
 * it fetches categories from category.php, adds one tab and one list entry per category, then
 * loads the first category's recipes from home_page.php into a scaling view pager holding one
 * Menufragment per recipe. Selecting a tab reloads recipes for that tab's category. Drawer rows
 * and the header text open other screens, and back asks before closing the task.
 */
package dorlevia.recipeapp.activities;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidkun.xtablayout.XTabLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jinqiu.view.scaleviewpager.ScaleViewPager;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.adapters.HomeCategoryAdapter;
import dorlevia.recipeapp.fragments.Menufragment;
import dorlevia.recipeapp.getset.CategoryGetSet;
import dorlevia.recipeapp.getset.RecipeGetSet;
import dorlevia.recipeapp.utils.AdManager;
import dorlevia.recipeapp.utils.UtilHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the sidebar icon, the find-recipe header text and the drawer rows
 * wired in SetNavInit, so those taps all go through the single onClick switch; the sign-out row
 * gets its own listener in islogin.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Only the category adapter's load-more callback increments this. Being static, the count is
     * shared by all instances of this activity and lasts as long as the process.
     */
    public static int pageCount;
    public static int numberOfRecord;
    HomeCategoryAdapter Categoryadapter;
    /**
     * Replaced by a new adapter on each accepted getRecipeList response.
     */
    ViewPagerAdapter adapter;
    TextView txt_header_title,txt_findRecipe;
    XTabLayout tabs;
    RelativeLayout category_rele, ad_recipee, rel_chef,rele_shopping,
            rele_search,rele_popular,rele_favorite;
    private RelativeLayout rele_signup,rele_sigout;
    /**
     * Holds the link of the last recipe parsed in getRecipeList; each recipe also keeps its own
     * value through setLink.
     */
    private String link;
    /**
     * Categories in server order. Entry i matches tab i, which is how tab selections and the
     * stale-response check turn a tab position back into a category id.
     */
    ArrayList<CategoryGetSet> categoryGetSetArrayList;
    /**
     * Recipes of the current category, refilled on each accepted getRecipeList response, with one
     * Menufragment per entry.
     */
    ArrayList<RecipeGetSet> recipeGetSetArrayList;
    RecyclerView rec_mainCategory;
    private ImageView img_sidebar;
    /**
     * True while the drawer is open. The toggle callbacks set it, and the sidebar icon reads it to
     * decide between opening and closing.
     */
    private boolean mSlideState;
    ScaleViewPager viewPager;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    /**
     * Created in getMainCategoryFromServer and dismissed on each outcome of that request: by
     * setCategoryAdapter on success, and directly on a failed status, bad JSON or a network error.
     */
    ProgressDialog progressDialog;
    /**
     * Holds "token", "userid" (the literal "delete" after sign-out) and "username"; islogin and
     * the add-recipe row read it.
     */
    SharedPreferences sharedPreferences;
    String TAG= "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Must be assigned before initFirebase and islogin, because both of them use it.
        sharedPreferences=getSharedPreferences("Mypref",MODE_PRIVATE);
        initFirebase();
        createNotificationChannelId();
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        mSlideState = false;
        // init binds the sign-up and sign-out rows, so it must run before islogin changes their
        // visibility.
        init();
        islogin();
        // Without a connection no categories, tabs or recipes are requested and only a toast is
        // shown, so the screen stays empty until the activity is created again.
        if (UtilHelper.checkInternet(MainActivity.this)) {
            getMainCategoryFromServer();
        } else {
            Toast.makeText(MainActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        }


        // The server has not answered at this point, so the tab strip may still be empty; the font
        // is applied again once the categories arrive.
        setCustomFont();
    }

    /**
     * Requests the Firebase instance id asynchronously. On success its token is stored under
     * "token"; on failure only a warning is logged and any token stored earlier is kept.
     */
    private void initFirebase() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "getInstanceId failed", task.getException());
                            return;
                        }

                        Log.d(TAG, "getInstanceId succeeded");
                        // SignUpActivity sends this as reg_id and to token.php.
                        sharedPreferences.edit().putString("token", task.getResult().getToken()).apply();
                    }
                });
    }

    /**
     * Runs each time the activity returns to the foreground, as well as right after onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();

        AdManager.setUpInterstial(MainActivity.this);
    }




    /**
     * Registers the default notification channel at low importance. Channels exist only from API
     * 26 (Android O), so older devices skip this. Creating a channel again with an existing id
     * does not make a duplicate.
     */
    private void createNotificationChannelId() {
        // Create channel to show notifications.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId  = getString(R.string.default_notification_channel_id);
            String channelName = getString(R.string.default_notification_channel_name);
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_LOW));
        }
    }

    /**
     * Sets the drawer's account rows from the stored "userid". If it is absent, the layout
     * defaults stay. The literal "delete" written on sign-out hides the sign-out row. Any other
     * value hides sign-up, shows sign-out and attaches the logout confirmation to it.
     */
    private void islogin()
    {
        if (sharedPreferences.getString("userid",null)!=null)
        {
            if (java.util.Objects.equals(sharedPreferences.getString("userid", null), "delete")) {
                rele_sigout.setVisibility(View.GONE);
            } else {
                rele_signup.setVisibility(View.GONE);
                rele_sigout.setVisibility(View.VISIBLE);

                rele_sigout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The first dialog asks for confirmation. Confirming turns the same dialog
                        // into a success message instead of opening a second one.
                        new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setContentText(getString(R.string.logout))
                                .setConfirmText(getString(R.string.yes_logout))
                                .showCancelButton(true)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {

                                        sDialog.setTitleText(getString(R.string.success))
                                                .setContentText(getString(R.string.logout_successfull))
                                                .setConfirmText(getString(R.string.ok))
                                                .showCancelButton(false)
                                                .setCancelClickListener(null)
                                                .setConfirmClickListener( new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                        // Signs out by writing "delete" into "userid" (and a
                                                        // "delete" key) rather than removing the id; islogin
                                                        // and the add-recipe row both treat that value as
                                                        // signed out. "username" and "token" are left as
                                                        // they are.
                                                        SharedPreferences.Editor editor=getSharedPreferences("Mypref",MODE_PRIVATE).edit();
                                                        editor.putString("delete", "" + "delete");
                                                        editor.putString("userid", "" + "delete");
                                                        editor.apply();

                                                        // Starts a fresh copy of this activity and finishes
                                                        // the current one, so islogin runs again on new
                                                        // views with the signed-out state.
                                                        Intent home =new Intent(MainActivity.this,MainActivity.class);
                                                        startActivity(home);
                                                        finish();

                                                    }
                                                })

                                                .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                    }
                                })
                                .show();
                    }
                });
            }
        }

    }



    /**
     * Shows a non-cancelable wait dialog, then sends a GET to category.php. The response is read
     * as a JSON array whose first object has "status", a "category" array of objects with "id" and
     * "name", and "error" on failure. Each category becomes a tab and a list entry; then the
     * category adapter is attached and the first category's recipes are requested.
     */
    private void getMainCategoryFromServer() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        progressDialog.show();
        // Clears categories from any earlier call before the new ones are appended.
        categoryGetSetArrayList.clear();
        // The URL is the link and servicepath string resources joined, followed by the script
        // name.
        String uel =getString(R.string.link)+getString(R.string.servicepath) + "category.php";
        Log.e(TAG, "getMainCategoryFromServer: "+uel );

        // Each call makes its own queue. The finished listener below stops it once this request is
        // done, which ends its dispatcher threads.
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, uel, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.e("MainActivity", "onResponse: " + response);
                try {
                    JSONArray contain = new JSONArray(response);
                    // Only the first element of the top-level array is read; any further elements
                    // are ignored.
                    JSONObject object = contain.getJSONObject(0);
                    String status = object.getString("status");
                    // An empty "category" array takes the failed-status branch, as there is no
                    // first category whose recipes could be loaded.
                    if (status.equals("Success") && object.getJSONArray("category").length() != 0) {
                        JSONArray jsonArray = object.getJSONArray("category");


                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            CategoryGetSet categoryGetSet = new CategoryGetSet();
                            categoryGetSet.setId(jsonObject.getString("id"));
                            categoryGetSet.setName(jsonObject.getString("name"));
                            String name = jsonObject.getString("name");

                            // Tab i is added in the same step as list entry i, which keeps tab
                            // positions and list indexes aligned.
                            tabs.addTab(tabs.newTab().setText(name));
                            categoryGetSetArrayList.add(categoryGetSet);
                        }
                        // setCategoryAdapter also dismisses the wait dialog and installs the tab
                        // listener. Because the tabs were added before any listener existed,
                        // adding them cannot start recipe loads.
                        setCategoryAdapter();
                        setCustomFont();
                        // Only the first category's recipes are loaded on start.
                        getRecipeList(String.valueOf(categoryGetSetArrayList.get(0).getId()));

                    } else
                    {
                        progressDialog.dismiss();
                        // A failed status shows the server's "error" text. If that key is missing,
                        // getString throws and the catch below shows the generic no-data toast
                        // instead.
                        Toast.makeText(MainActivity.this, object.getString("error"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // Also reached when any expected key such as "id" or "name" is missing, after
                    // tabs for the entries before it may already have been added.
                    e.printStackTrace();
                    Log.e(TAG, "onResponse: " + e.getMessage());
                    progressDialog.dismiss();
                    Toast.makeText(MainActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error only closes the dialog and logs. No toast is shown and
                // no tabs are added.
                progressDialog.dismiss();
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        });

        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });

    }

    /**
     * Keeps mSlideState in step with the drawer and enables the drawer view only while it is open.
     * The toggle is registered as a drawer listener, so these callbacks fire on every open and
     * close, whether the sidebar icon or a swipe started it.
     */
    private void setupDrawer() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                mSlideState = true;
                drawerView.setEnabled(true);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                drawerView.setEnabled(false);
                mSlideState = false;
                // Asks for the options menu to be rebuilt once the drawer has closed.
                invalidateOptionsMenu();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }


    /**
     * Sends a GET to home_page.php for one category id. If the response still matches the selected
     * tab, it parses the "recipe" objects into recipeGetSetArrayList, builds a new pager adapter
     * with one Menufragment per recipe and attaches it. Each call uses its own queue with a
     * 3-second timeout and no retries.
     */
    private void getRecipeList(String categoryId) {
        // For example, category id 5 gives the service path followed by home_page.php?cat_id=5.
        String uel = getString(R.string.link) + getString(R.string.servicepath) + "home_page.php?cat_id=" + categoryId;
        Log.e(TAG, "getRecipeList,id "+uel );
        RequestQueue requestQueue = Volley.newRequestQueue(MainActivity.this);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, uel, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Log.e("MainActivity", "onResponse: " + response);

                // A response for a category whose tab is no longer selected is dropped, so an
                // earlier, slower load cannot replace the selected tab's recipes.
                if (!categoryId.equals(String.valueOf(categoryGetSetArrayList.get(tabs.getSelectedTabPosition()).getId())))
                    return;

                // The list is cleared before parsing, so on a failed status or bad JSON it stays
                // empty; the old pager adapter stays attached and keeps counting its own fragments.
                recipeGetSetArrayList.clear();

                try {
                    JSONArray jsonArray1 = new JSONArray(response);
                    JSONObject object = jsonArray1.getJSONObject(0);
                    String status = object.getString("status");
                    if (status.equals("Success")) {

                        JSONArray jsonArray = object.getJSONArray("recipe");


                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);

                            RecipeGetSet recipeGetSet = new RecipeGetSet();
                            recipeGetSet.setDescription(jsonObject.getString("description"));
                            recipeGetSet.setId(jsonObject.getString("id"));
                            recipeGetSet.setImge(jsonObject.getString("image"));
                            recipeGetSet.setMinutes(jsonObject.getString("minute"));
                            recipeGetSet.setHours(jsonObject.getString("hours"));
                            recipeGetSet.setTxtOwnerName(jsonObject.getString("chef_name"));
                            recipeGetSet.setTitle(jsonObject.getString("name"));
                            link = jsonObject.getString("link");
                            recipeGetSet.setLink(link);
                            recipeGetSet.setLike(jsonObject.getString("like"));

                            recipeGetSetArrayList.add(recipeGetSet);
                        }

                        // A fresh adapter is built for each accepted response, so fragments from
                        // the previous category are not reused.
                        adapter=new ViewPagerAdapter(getSupportFragmentManager());
                        for (int i = 0; i < recipeGetSetArrayList.size(); i++) {
                            Menufragment tb1 = new Menufragment();
                             // Every page gets the same title, "FragmentName".
                             adapter.addFragment(tb1, "id", "FragmentName","id", 0);

                            // The fragment gets its data through init before the pager creates its
                            // view. The owner name is passed twice, as the first and the sixth
                            // argument.
                            tb1.init(recipeGetSetArrayList.get(i).getTxtOwnerName(),recipeGetSetArrayList.get(i).getImge(),recipeGetSetArrayList.get(i).getTitle()
                            ,recipeGetSetArrayList.get(i).getHours(),recipeGetSetArrayList.get(i).getMinutes(),recipeGetSetArrayList.get(i).getTxtOwnerName(),
                                    recipeGetSetArrayList.get(i).getDescription(), recipeGetSetArrayList.get(i).getId(),
                                    recipeGetSetArrayList.get(i).getLink(),recipeGetSetArrayList.get(i).getLike());
                        }
                        viewPager.setAdapter(adapter);
                        // These settings give a page width of 28 for the covered side pages and
                        // keep three pages alive on each side of the current one.
                        viewPager.setCoverWidth(28);
                        viewPager.setOffscreenPageLimit(3);
                        // Opens on index 1, the second recipe. With a single recipe, ViewPager
                        // clamps the index to 0.
                        viewPager.setCurrentItem(1);

                    } else {
                        // A status other than "Success" shows a generic toast; no error text from
                        // the response is used here.
                        Toast.makeText(MainActivity.this, getString(R.string.no_response), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(MainActivity.this, getString(R.string.no_response), Toast.LENGTH_SHORT).show();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts after 3 seconds also end up here, since no retry is made.
                Toast.makeText(MainActivity.this, getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                Log.e(TAG, "onErrorResponse: " + error.getMessage());
            }
        });
        // 3000 ms timeout and zero retries. The backoff multiplier only applies between retries,
        // so with none it has no effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                3000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
        requestQueue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
            @Override
            public void onRequestFinished(Request<Object> request) {
                requestQueue.stop();
            }
        });
    }

    /**
     * Binds the header, pager, tabs and category list. Creates the two data lists before any
     * request can fill them, sets the header fonts and click handlers, then sets up the drawer and
     * its rows.
     */
    public void init() {
        img_sidebar = (ImageView) findViewById(R.id.img_sidebar);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        viewPager =(ScaleViewPager) findViewById(R.id.viewpager);
        tabs = (XTabLayout) findViewById(R.id.tabs);
        // The lists must exist before getMainCategoryFromServer clears categoryGetSetArrayList.
        categoryGetSetArrayList = new ArrayList<>();
        recipeGetSetArrayList = new ArrayList<>();
        txt_header_title = (TextView) findViewById(R.id.txt_header_title);
        rec_mainCategory = (RecyclerView) findViewById(R.id.rec_mainCategory);
        txt_header_title.setTypeface(UtilHelper.Quicksand_Bold(MainActivity.this));
        txt_findRecipe=(TextView)findViewById(R.id.txt_findRecipe);
        txt_findRecipe.setTypeface(UtilHelper.Quicksand_Bold(MainActivity.this));
        txt_findRecipe.setOnClickListener(this);
        setupDrawer();
        img_sidebar.setOnClickListener(this);
        SetNavInit();
    }

    /**
     * rele_sigout is looked up here but not routed to onClick; islogin gives it its own listener
     * when a real user id is stored.
     */
    private void SetNavInit() {
        category_rele = (RelativeLayout) findViewById(R.id.category_rele);
        ad_recipee = (RelativeLayout) findViewById(R.id.ad_recipee);
        rel_chef = (RelativeLayout) findViewById(R.id.rel_chef);

        rele_shopping=(RelativeLayout)findViewById(R.id.rele_shopping);
        rele_search=(RelativeLayout)findViewById(R.id.rele_search);
        rele_popular=(RelativeLayout)findViewById(R.id.rele_popular);
        rele_favorite=(RelativeLayout)findViewById(R.id.rele_favorite);
        rele_signup=(RelativeLayout)findViewById(R.id.rele_signup);
        rele_sigout=(RelativeLayout)findViewById(R.id.rele_sigout);

        category_rele.setOnClickListener(this);
        ad_recipee.setOnClickListener(this);
        rel_chef.setOnClickListener(this);
        rele_shopping.setOnClickListener(this);
        rele_search.setOnClickListener(this);
        rele_popular.setOnClickListener(this);
        rele_favorite.setOnClickListener(this);
        rele_signup.setOnClickListener(this);


    }

    /**
     * Called only after a successful parse with at least one category. Both the get(0) log and the
     * dismissal of the wait dialog created in getMainCategoryFromServer depend on that.
     */
    public void setCategoryAdapter() {

        rec_mainCategory.setLayoutManager(new LinearLayoutManager(MainActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rec_mainCategory.setItemAnimator(new DefaultItemAnimator());
        Categoryadapter = new HomeCategoryAdapter(MainActivity.this, rec_mainCategory,categoryGetSetArrayList);
        Categoryadapter.setOnLoadMoreListener(new HomeCategoryAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The load-more callback only counts; no further page is requested here.
                pageCount++;
            }
        });
        rec_mainCategory.setAdapter(Categoryadapter);
        Categoryadapter.notifyDataSetChanged();
        Log.e(TAG, "setCategoryAdapter: "+categoryGetSetArrayList.get(0).getId() );
        progressDialog.dismiss();
        // On each selection, the selected position indexes categoryGetSetArrayList to request that
        // category's recipes. Unselect and reselect only reapply the font, so tapping the current
        // tab does not reload.
        tabs.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                setCustomFont();
                getRecipeList(String.valueOf(categoryGetSetArrayList.get(tabs.getSelectedTabPosition()).getId()));
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {
                setCustomFont();

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {
                setCustomFont();
            }
        });
    }

    /**
     * Walks the tab strip (the tab layout's first child, cast to ViewGroup) and the children of
     * each tab view, setting Quicksand Light on every TextView. With no tabs the outer loop runs
     * zero times. It is rerun after tabs are added and on every tab callback.
     */
    public void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabs.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(UtilHelper.Quicksand_Light(MainActivity.this));
                }
            }
        }
    }
    /**
     * A pager adapter over a fixed list of fragments that addFragment fills before the adapter is
     * attached. FragmentStatePagerAdapter saves the state of pages beyond the offscreen limit and
     * destroys them.
     */
    class ViewPagerAdapter extends FragmentStatePagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        private ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position, so a page that comes back after
            // being destroyed gets the same instance again.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from mFragmentList, which does not change once the adapter is built,
            // so a later load that fails after clearing recipeGetSetArrayList leaves it intact.
            return mFragmentList.size();
        }

        /**
         * Only the fragment and the title argument are kept; username, match and aboutMatch are
         * ignored.
         */
        public void addFragment(Fragment fragment, String username, String title, String match, int aboutMatch) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }


        @Override
        public int getItemPosition(Object object) {
            int index = recipeGetSetArrayList.indexOf(object);

            if (index == 1) {
                return POSITION_NONE;
            } else
                return index;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Routes taps by view id. Most rows close the drawer, start the next activity, count and show
     * an interstitial, then finish this activity, so going back from the new screen does not
     * return here. The shopping and sign-up rows skip the ad, and the chef-detail path keeps this
     * screen open.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {


        switch (view.getId()) {
            case R.id.img_sidebar:
                // The same icon opens or closes the drawer, depending on the state tracked by the
                // toggle callbacks.
                if (mSlideState) {
                    mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    mDrawerLayout.openDrawer(Gravity.START);
                }
                break;

            case R.id.category_rele:
                Intent intent = new Intent(MainActivity.this, CategoriesActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(intent);
                AdManager.increaseCount(this);
                AdManager.showInterstial(this);
                finish();
                break;

            case R.id.ad_recipee:
                // Treated as signed out when there is no userid or it holds the "delete" marker;
                // such users go to login with the key "addrecipe".
                String userid=sharedPreferences.getString("userid",null);
                if (Objects.equals(userid, null) || Objects.equals(userid, "delete"))
                {

                    Intent login=new Intent(MainActivity.this,LoginActivity.class);
                    login.putExtra("key","addrecipe");
                    mDrawerLayout.closeDrawer(Gravity.START);
                    startActivity(login);
                    finish();
                }else {
                    String username = sharedPreferences.getString("username", null);
                    // An empty stored username, or none at all, goes to AddDetailActivity and
                    // finishes this screen. A non-empty name opens ChefDetailEditActivity and
                    // leaves this screen in the back stack.
                    if (username!= null) {
                        if(username.isEmpty()) {
                            Intent add = new Intent(MainActivity.this, AddDetailActivity.class);
                            startActivity(add);
                            AdManager.increaseCount(this);
                            AdManager.showInterstial(this);
                            finish();
                        }else {
                            Intent chefDetail = new Intent(MainActivity.this, ChefDetailEditActivity.class);
                            startActivity(chefDetail);
                            AdManager.increaseCount(this);
                            AdManager.showInterstial(this);
                        }
                    } else {
                        Intent add = new Intent(MainActivity.this, AddDetailActivity.class);
                        startActivity(add);
                        AdManager.increaseCount(this);
                        AdManager.showInterstial(this);
                        finish();
                    }
                }


                break;


            case R.id.rel_chef:
                Intent chef = new Intent(MainActivity.this, ChefActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(chef);
                AdManager.increaseCount(this);
                AdManager.showInterstial(this);
                finish();
                break;

            case R.id.txt_findRecipe:
                Intent most = new Intent(MainActivity.this, MostPopularActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(most);
                AdManager.increaseCount(this);
                AdManager.showInterstial(this);
                finish();
                break;


            case R.id.rele_shopping:
                Intent shop = new Intent(MainActivity.this, ShopingListActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(shop);
                finish();
                break;

            case R.id.rele_search:
                Intent search = new Intent(MainActivity.this, TrendingActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(search);
                AdManager.increaseCount(this);
                AdManager.showInterstial(this);
                finish();
                break;

            case R.id.rele_popular:
                Intent popular = new Intent(MainActivity.this, IngredientsByRecipe.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                startActivity(popular);
                AdManager.increaseCount(this);
                AdManager.showInterstial(this);
                finish();
                break;

            case R.id.rele_favorite:
                Intent favorite =new Intent(MainActivity.this,FavoriteActivity.class);
                mDrawerLayout.closeDrawer(Gravity.START);
                // If a FavoriteActivity is already in the task, the activities above it are
                // cleared and that instance is brought forward.
                favorite.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(favorite);
                AdManager.increaseCount(this);
                AdManager.showInterstial(this);
                finish();
                break;

            case R.id.rele_signup:
              
                Intent signup =new Intent(MainActivity.this,LoginActivity.class);
                // Passes "main" as the key, where the add-recipe row passes "addrecipe".
                signup.putExtra("key","main");
                startActivity(signup);
                finish();
                break;


        }

    }



    /**
     * Replaces the default back behaviour with a confirm dialog. Confirming calls finishAffinity,
     * which closes this activity and every activity below it in the task that shares its affinity.
     * Cancelling only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {


        final SweetAlertDialog mProgressDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.WARNING_TYPE);
        mProgressDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mProgressDialog.setTitleText(getString(R.string.quite));
        mProgressDialog.setConfirmButton(getString(R.string.yes), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                finishAffinity();
            }
        });
        mProgressDialog.setCancelButton(getString(R.string.cancel), new SweetAlertDialog.OnSweetClickListener() {

            @Override
            public void onClick(SweetAlertDialog sDialog) {
                mProgressDialog.dismiss();

            }

        });
        // Not cancelable, so back or a tap outside cannot dismiss it; the user must pick one of
        // the two buttons.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

    }


}
