/*
 * Shows notifications in a vertical list: initView sets up the RecyclerView and calls getData,
 * which asks the NotificationRepository singleton for the list and hands its items to
 * MessengerAdapter. On failure no adapter is set and the repository's message appears as a short
 * toast.
 */
package com.valdelin.warehouse.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.OperationResult;
import com.valdelin.warehouse.business.repository.NotificationRepository;
import com.valdelin.warehouse.ui.adapter.messenger.MessengerAdapter;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class MessengerActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private MessengerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messenger);
        initView();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Fixed size lets RecyclerView skip relayout of itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    private void getData() {
        // The repository call is made from onCreate on the main thread; the "" + prefix turns a
        // null Message into the text null.
        OperationResult operationResult = NotificationRepository.getInstance().GetListOfNotifications();
        if (operationResult.IsSuccess) {
            adapter = new MessengerAdapter(operationResult.Items, MessengerActivity.this);
            recyclerView.setAdapter(adapter);
        } else {
            Toast.makeText(MessengerActivity.this, "" + operationResult.Message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
