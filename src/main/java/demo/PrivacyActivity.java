/*
 * Privacy screen whose agree and disagree buttons behave differently depending on whether it was
 * opened at launch or from the game.
 */
package demo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.xmbt.mnhtfj.meta.R;

/**
 * 启动页：隐私说明。同意进入游戏，不同意退出；从游戏内再次打开（secoundIn）时任一按钮返回游戏
 */
public class PrivacyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        final boolean secoundIn = getIntent().getBooleanExtra("secoundIn", false);
        findViewById(R.id.agree).setOnClickListener(v -> {
            // When opened from the game, the game is still underneath, so finishing alone returns
            // to it. On first launch, agree has to start the game first.
            if (!secoundIn) startActivity(new Intent(this, MainActivity.class));
            finish();
        });
        // On first launch nothing lies underneath, so finishing ends the app.
        findViewById(R.id.disagree).setOnClickListener(v -> finish());
    }
}
