package com.valdelin.warehouse.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valdelin.warehouse.R;
import com.valdelin.warehouse.business.metamodel.UserInformations;
import com.valdelin.warehouse.business.metamodel.UserLoginParam;
import com.valdelin.warehouse.business.repository.UserRepository;
import com.valdelin.warehouse.ui.dialog.DialogServerIp;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Login screen. UserRepository.Authentication checks the user (online on the first login,
 * offline against the stored account afterwards) and opens MainActivity.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edtUserName, edtPassword;
    private Button btnLogin;
    private TextView txtServer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private void initView() {
        edtUserName = findViewById(R.id.edt_user_name);
        edtPassword = findViewById(R.id.edt_password);
        btnLogin = findViewById(R.id.btn_login);
        txtServer = findViewById(R.id.txt_server);

        btnLogin.setOnClickListener(this);
        txtServer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                Login();
                break;
            case R.id.txt_server:
                new DialogServerIp(LoginActivity.this).show();
                break;
        }
    }

    private void Login() {
        // The device serial stands in for both IMEI and SIM serial.
        UserLoginParam param = new UserLoginParam(edtUserName.getText().toString().trim(),
                edtPassword.getText().toString(), UserInformations.getSerial(), UserInformations.getSerial());
        UserRepository.getInstance().Authentication(LoginActivity.this, param, LoginActivity.this);
    }
}
