/*
 * Shows one recipe as a card with its title, owner, cooking time, description and server image,
 * plus a like or unlike button kept in step with the local SQLite table recipe_detail. The card
 * data comes from init, or from the "card" arguments array in onCreate when the system recreates
 * the fragment, and onCreateView reads it. onCreateView checks recipe_detail for the recipe id to
 * choose which button to show; saveFavorite inserts a row and the unfavorite click deletes it,
 * each swapping the two buttons. A tap on the card or its view button opens
 * IngradientsImageActivity and finishes the host activity.
 */
package dorlevia.recipeapp.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import dorlevia.recipeapp.R;
import dorlevia.recipeapp.activities.IngradientsImageActivity;
import dorlevia.recipeapp.utils.AdManager;
import dorlevia.recipeapp.utils.SqliteHelper;

public class Menufragment extends Fragment implements View.OnClickListener {
    private View view;
    /**
     * Card values shared by onCreateView, the click handlers and new_Activy; they are set by init
     * or restored by onCreate before the view is built.
     */
    String menuid,image,title,minutes,hours,ownerName,description,rec_id,link,minut,like;
    String TAG="Menufragment+";
    private Button  btn_like,btn_unfavorite;
    /**
     * Each database use makes a new helper, opens a writable database and closes it again, so db1
     * is never left open between calls.
     */
    private SqliteHelper sqliteHelper;
    private SQLiteDatabase db1;
    /**
     * Made visible when the image load fails and gone when the image is ready, so the layout's own
     * setting decides its state while loading.
     */
    private LottieAnimationView content_load;
    public Menufragment(){

    }
    /**
     * Must be called before the view is created, since onCreateView reads these fields. The values
     * are also kept in the arguments, from which onCreate sets them again when the system recreates
     * the fragment without calling init. The value passed as minut is stored in minutes and in
     * minut, which new_Activy sends as "time".
     */
    public void init(String menuid, String image, String title,String hour,String minut,String ownerName,String description,String id,String link,String like){
        Bundle args=new Bundle();
        args.putStringArray("card", new String[]{menuid,image,title,hour,minut,ownerName,description,id,link,like});
        setArguments(args);
        this.menuid=menuid;
        this.image=image;
        this.title=title;
        this.minutes=minut;
        this.minut=minut;
        this.hours=hour;
        this.ownerName=ownerName;
        this.description=description;
        this.rec_id=id;
        this.link=link;
        this.like=like;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] card = getArguments() == null ? null : getArguments().getStringArray("card");
        if (card != null) {
            // Indexes follow the order init stores them in: 3 is hour and 4 is minute, which fills
            // both minutes and minut.
            menuid=card[0]; image=card[1]; title=card[2]; hours=card[3]; minutes=card[4]; minut=card[4];
            ownerName=card[5]; description=card[6]; rec_id=card[7]; link=card[8]; like=card[9];
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view=inflater.inflate(R.layout.menu_fragment, container, false);
        TextView txt_recipetitle=(TextView)view.findViewById(R.id.txt_RecipeTitle);
        txt_recipetitle.setText(title);
        TextView txt_ownername=(TextView)view.findViewById(R.id.txtOwnerName);
        txt_ownername.setText(ownerName);
        TextView txt_time=(TextView)view.findViewById(R.id.txt_time);
        if (hours!=null){

            // The checks run in order: hours "0" with minutes "45" shows "45" plus the minutes
            // label; hours "3" with minutes "0" shows "3" plus the singular hour label. Hours "0"
            // with minutes "0" takes the first branch, giving a 0-minute text. When hours is null
            // the text is left as the layout sets it.
            if (hours.equals("0")) {
                txt_time.setText(minutes + " "+ getResources().getString(R.string.minutes));
            }else if (minutes.equals("0")){
                txt_time.setText(hours + " "+ getResources().getString(R.string.hour));
            }else {
                // Hours and minutes are joined with a dot, so 2 hours 30 minutes shows as "2.30"
                // and 2 hours 5 minutes as "2.05", followed by the plural hour label, not as a
                // decimal fraction.
                txt_time.setText(hours + "." + (minutes.length() == 1 ? "0" : "") + minutes + " "+ getResources().getString(R.string.hours));
            }

        }
        TextView txt_description=(TextView)view.findViewById(R.id.txt_recipe_description);
        txt_description.setText(description);
        TextView btn_viewRecipe=(TextView)view.findViewById(R.id.btn_viewRecipe);
        content_load = (LottieAnimationView) view.findViewById(R.id.content_load);
        btn_viewRecipe.setOnClickListener(this);
        RelativeLayout card_view=(RelativeLayout) view.findViewById(R.id.card_main);
        card_view.setOnClickListener(this);
        ImageView img_recipe=(ImageView)view.findViewById(R.id.img_recipeImage);
        Log.e(TAG, "onCreateView: "+image );
        // The image URL is the R.string.link base, then "image/recipe/", then the image name;
        // override asks Glide for a 1600 by 1200 result.
        Glide.with(view.getContext())
                .load(getString(R.string.link) + "image/recipe/" + image)
               .override(1600,1200)

                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        content_load.setVisibility(View.VISIBLE);
                        // Returning false in both callbacks leaves Glide to finish the request as
                        // usual, so the listener only toggles the loading animation.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        content_load.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(img_recipe);
        btn_like = (Button) view.findViewById(R.id.btn_like);
        btn_like.setOnClickListener(this);
        btn_unfavorite = (Button)view.findViewById(R.id.btn_unfavorite);
        btn_unfavorite.setOnClickListener(this);
        sqliteHelper = new SqliteHelper(view.getContext());
        db1 = sqliteHelper.getWritableDatabase();
        // A matching row means the recipe is already a favourite, so only the unfavorite button is
        // made visible; otherwise the like button is. The other button keeps whatever visibility
        // the layout gives it, and the cursor and database are closed in both branches.
        final Cursor recipeRow = db1.rawQuery("SELECT * FROM recipe_detail Where recipe_id =?;",
                new String[]{String.valueOf(rec_id)});
         if (recipeRow.moveToFirst()) {

            btn_unfavorite.setVisibility(View.VISIBLE);
            recipeRow.close();
            db1.close();
        }else{
            btn_like.setVisibility(View.VISIBLE);
            recipeRow.close();
            db1.close();

        }

        return view;
    }

    @Override
    public void onClick(View v) {
        // The view button and the card itself lead to the same screen through new_Activy.
        switch(v.getId()) {
            case R.id.btn_viewRecipe:
                new_Activy();
                break;
            case R.id.card_main:
                new_Activy();
                break;
            case R.id.btn_like:
                saveFavorite();
                break;
            case R.id.btn_unfavorite:
                sqliteHelper = new SqliteHelper(v.getContext());
                db1 = sqliteHelper.getWritableDatabase();

                // Deletes every row with this recipe id, then swaps the buttons back so a later
                // tap on like can insert it again.
                db1.execSQL("DELETE FROM recipe_detail Where recipe_id =?;",
                        new Object[]{String.valueOf(rec_id)});
                db1.close();
                btn_like.setVisibility(View.VISIBLE);
                btn_unfavorite.setVisibility(View.GONE);
                break;

        }

    }


    /**
     * Stores the card fields as one recipe_detail row keyed by recipe_id, the same column
     * onCreateView and the delete use. The buttons are swapped before the insert, and any
     * exception is only printed and logged.
     */
    private void saveFavorite() {
        sqliteHelper = new SqliteHelper(view.getContext());
        db1 = sqliteHelper.getWritableDatabase();
        try {
            ContentValues contentValues=new ContentValues();
            contentValues.put("recipe_id",rec_id);
            contentValues.put("recipe_name",title);
            contentValues.put("chef_name",ownerName);
            contentValues.put("likes", like);
            contentValues.put("recipe_image", image);
            contentValues.put("yt_link", link);
            btn_like.setVisibility(View.GONE);
            btn_unfavorite.setVisibility(View.VISIBLE);
            db1.insert("recipe_detail", null, contentValues);
            db1.close();


        }catch (Exception ex){
            ex.printStackTrace();
            Log.e("Menudetails", "onMinusClicked: "+ex.getMessage() );

        }

    }
    /**
     * Chooses the "image" layout when link is empty, otherwise "video" with the link attached,
     * then adds id, name, image and the minute value as "time".
     */
    private void new_Activy()  {
        Intent intent=new Intent(view.getContext(), IngradientsImageActivity.class);
        if (link.isEmpty()){
            intent.putExtra("layout", "image");
        }else{
            intent.putExtra("layout", "video");
            intent.putExtra("link", link);
        }
        intent.putExtra("id", rec_id);
        intent.putExtra("recipe_name", title);
        intent.putExtra("recipe_image", image);
        intent.putExtra("time", minut);
        startActivity(intent);
        // After the new screen starts, the ad count is raised and an interstitial requested, then
        // the host activity is finished so back does not return to it.
        AdManager.increaseCount(getActivity());
        AdManager.showInterstial(getActivity());
        getActivity().finish();
    }
}
