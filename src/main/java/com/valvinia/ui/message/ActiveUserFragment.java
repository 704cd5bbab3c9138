/*
 * Lists active users from a PeopleViewModel scoped to the host activity, with swipe-to-refresh and
 * paging on scroll. onCreateView wires the views, the adapter and the scroll listener.
 * onActivityCreated then subscribes to the view model's loading flag and result LiveData, and each
 * result replaces the shown list. The adapter reports actions through a Handler, and a message
 * with arg1 of 0 removes that item through the view model.
 */
package com.valvinia.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valvinia.R;
import com.valvinia.adapter.ActiveUserAdapter;
import com.valvinia.model.VisitorListModel;
import com.valvinia.utils.network.ConnectionProvider;
import com.valvinia.viewmodel.PeopleViewModel;

import java.util.ArrayList;
import java.util.List;

public class ActiveUserFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    PeopleViewModel peopleViewModel;
    RecyclerView recyclerView;
    ArrayList<VisitorListModel> activeUserList;
    ActiveUserAdapter adapter;
    LinearLayoutManager linearLayoutManager;
    /**
     * This mirrors the view model's loading LiveData so the scroll listener does not request
     * another page while one is loading.
     */
    boolean loadingFlag;
    SwipeRefreshLayout swipeRefreshLayout;
    ProgressBar progressBar;
    TextView default_text;
    public static ActiveUserFragment newInstance(Bundle bundle) {

        ActiveUserFragment activeUserFragment = new ActiveUserFragment();
        activeUserFragment.setArguments(bundle);
        return activeUserFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_active_user,container,false);
        // Because it is scoped to requireActivity, any fragment of the same activity asking this
        // way shares this view model instance.
        peopleViewModel= new ViewModelProvider(requireActivity()).get(PeopleViewModel.class);
        recyclerView=view.findViewById(R.id.recycler_view);
        swipeRefreshLayout=view.findViewById(R.id.swipe_refer_layout);
        progressBar=view.findViewById(R.id.progress_bar);
        default_text=view.findViewById(R.id.default_text);
        swipeRefreshLayout.setOnRefreshListener(this);
        activeUserList=new ArrayList<VisitorListModel>();
        // The adapter holds the same list instance the result observer clears and refills, so
        // notifyDataSetChanged shows the new contents. The handler field is initialised at
        // construction, so it already exists here.
        adapter=new ActiveUserAdapter(getActivity(),activeUserList,handler);
        linearLayoutManager=new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter.setType();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Paging fires when the last visible position equals itemCount - 1, nothing is
                // loading and the device is online: with 20 items and position 19 visible, the
                // next page is requested. An empty list makes both sides -1.
                super.onScrollStateChanged(recyclerView, newState);
                // load the next page once the last item is visible
                if(linearLayoutManager.findLastVisibleItemPosition()==adapter.getItemCount()-1 &&!loadingFlag &&ConnectionProvider.isConnectingToInternet(getActivity())){
                    // The result observer hides this bar again when data arrives.
                    progressBar.setVisibility(View.VISIBLE);
                    peopleViewModel.LoadActiveUserListPaging();
                }
            }
        });
        return  view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both observers are tied to the view lifecycle, so they detach when the view is
        // destroyed.
        peopleViewModel.getLoadingFlag().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                loadingFlag=aBoolean;
            }
        });
        // The bar shows until the first result is delivered.
        progressBar.setVisibility(View.VISIBLE);


        peopleViewModel.getActiveUserResult().observe(getViewLifecycleOwner(), new Observer<List<VisitorListModel>>() {
            @Override
            public void onChanged(List<VisitorListModel> visitorListModels) {
                // Each emission replaces the whole list, so what the view model emits is exactly
                // what is shown.
                activeUserList.clear();
                progressBar.setVisibility(View.GONE);
                activeUserList.addAll(visitorListModels);
                adapter.notifyDataSetChanged();
                // The refresh spinner is stopped only by a non-empty result.
                if(!visitorListModels.isEmpty()){
                    swipeRefreshLayout.setRefreshing(false);
                }
                if(activeUserList.isEmpty()){
                    default_text.setVisibility(View.VISIBLE);
                }
                else {
                    default_text.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void onRefresh() {
        // When offline the spinner stops at once. Otherwise it stops when the observer receives a
        // non-empty list.
        if(ConnectionProvider.isConnectingToInternet(getActivity())){
            peopleViewModel.LoadRefreshedActiveUserList();
        }
        else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    /**
     * The adapter sends messages here, and arg1 0 marks a connect request that was sent, with the
     * item index in the "position" extra.
     */
    Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle data=msg.getData();
            if(msg.arg1==0){
                // The adapter's list changes only when the view model emits a new result.
                peopleViewModel.removeData(msg.getData().getInt("position"));
                Toast.makeText(getActivity(),"Connect Request send successfully",Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    });

    /**
     * This gives outside callers the same removal path the handler uses.
     */
    public void removeData(int position) {
        peopleViewModel.removeData(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
