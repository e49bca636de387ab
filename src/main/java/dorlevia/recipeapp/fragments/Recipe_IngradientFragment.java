/*
 * Lists recipe items in a RecyclerView using IngradientRecipeAdapter, taking the list from the
 * shared MyApplication instance rather than loading it. onCreateView inflates the layout, reads
 * the recipe id from the host, which must be an IngradientsImageActivity for the cast to succeed,
 * then runs init and setUpList in that order.
 */
package dorlevia.recipeapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dorlevia.recipeapp.MyApplication;
import dorlevia.recipeapp.R;
import dorlevia.recipeapp.activities.IngradientsImageActivity;
import dorlevia.recipeapp.adapters.IngradientRecipeAdapter;
import dorlevia.recipeapp.getset.RecipeGetSet;

import java.util.ArrayList;

public class Recipe_IngradientFragment extends Fragment {
    RecyclerView recipe_recycle;
    ArrayList<RecipeGetSet> recipeList;
    private View view;
    private MyApplication mApp;
    private IngradientRecipeAdapter adapter;
    private String id;

    public Recipe_IngradientFragment(){

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view= inflater.inflate(R.layout.fragment_recipe__ingradient, container, false);
        mApp =MyApplication.getInstance();
        // This empty list is replaced in setUpList by the list held in MyApplication.
        this.recipeList=new ArrayList<>();
        id=  ((IngradientsImageActivity) getActivity()).getRecipeid();
        // init must run first, since setUpList uses the RecyclerView it finds.
        init();
        setUpList();
        return view;
    }
    private void setUpList() {
        this.recipeList = mApp.getArrayListData();
        // When the application holds no list, no layout manager or adapter is set and the
        // RecyclerView stays empty.
        if (this.recipeList != null) {
            LinearLayoutManager layoutManager=new LinearLayoutManager(view.getContext());
            recipe_recycle.setLayoutManager(layoutManager);
            recipe_recycle.setItemAnimator(new DefaultItemAnimator());
            this.adapter =new IngradientRecipeAdapter(view.getContext(), this.recipeList);
            recipe_recycle.setAdapter(this.adapter);
        }
    }
    private void init() {
        recipe_recycle=(RecyclerView)view.findViewById(R.id.recipe_recycle);
    }
}
