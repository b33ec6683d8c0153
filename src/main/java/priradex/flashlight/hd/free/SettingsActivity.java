/*
 * Builds the settings screen in code. It has an LED category with sound and vibrate checkboxes and
 * a stun-gun category with a vibrate checkbox. Each checkbox starts from the value stored in
 * FlashlightConfig. onPreferenceChange writes each toggle back there and sets the checkbox state
 * itself. FlashlightConfig has to be obtained before the screen is built, because each factory
 * method reads from it.
 */
package priradex.flashlight.hd.free;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import com.torreza.mobile.doggie.R;

import priradex.flashlight.hd.free.config.FlashlightConfig;

public class SettingsActivity extends PreferenceActivity implements Preference.OnPreferenceChangeListener {

    /**
     * Preference keys; onPreferenceChange tells the checkboxes apart by comparing the changed
     * preference's key against these.
     */
    public static final String TOGGLE_FLASHLIGHT_SHAKE = "toggle_shake_open_flashlight";
    public static final String TOGGLE_LED_PLAY_SOUND = "toggle_play_sound";
    public static final String TOGGLE_LED_VIBRATE = "toggle_led_vibrate";
    public static final String TOGGLE_STUNGUN_VIBRATE = "toggle_stungun_vibrate";

    private FlashlightConfig mFlashlightConfig;
    private CheckBoxPreference shakeBoxPreference;
    private CheckBoxPreference vibrateBoxPreference;
    private CheckBoxPreference ledSoundPreference;
    private CheckBoxPreference ledVibratePreference;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before createPreference, whose factory methods read current values from this
        // config.
        mFlashlightConfig = FlashlightConfig.getInstance(this);
        setPreferenceScreen(createPreference());

    }

    /**
     * Each category is added to the root before its checkboxes, because a group hands its
     * preference manager to the preferences added to it and a category only has one after being
     * attached.
     */
    private PreferenceScreen createPreference() {
        PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
        vibrateBoxPreference = createStungunVibrate();
        ledSoundPreference = createLEDSoundPreference();
        ledVibratePreference = createLEDVibratePrefrence();
        PreferenceCategory ledPreferenceCategory = createLEDCategoryPrefrence();
        root.addPreference(ledPreferenceCategory);
        ledPreferenceCategory.addPreference(ledSoundPreference);
        ledPreferenceCategory.addPreference(ledVibratePreference);
        PreferenceCategory stunGunCategory = createStungunCategoryPreference();
        root.addPreference(stunGunCategory);
        stunGunCategory.addPreference(vibrateBoxPreference);
        return root;

    }

    private PreferenceCategory createStungunCategoryPreference() {
        PreferenceCategory stungunCategory = new PreferenceCategory(this);
        stungunCategory.setTitle(R.string.setting_stungun_category);
        return stungunCategory;
    }

    /**
     * Stun-gun vibrate toggle, initialized from FlashlightConfig and routed through
     * onPreferenceChange; the LED factories below follow the same pattern with their own keys and
     * getters.
     */
    private CheckBoxPreference createStungunVibrate() {
        CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this);
        checkBoxPreference.setKey(TOGGLE_STUNGUN_VIBRATE);
        checkBoxPreference.setTitle(R.string.setting_enable_stun_vibrate);
        checkBoxPreference.setSummary(R.string.setting_enable_stun_vibrate_summary);
        checkBoxPreference.setOnPreferenceChangeListener(this);
        checkBoxPreference.setChecked(mFlashlightConfig.hasEnableVibrateWhenUseStunGun());
        return checkBoxPreference;
    }

    private PreferenceCategory createLEDCategoryPrefrence() {
        PreferenceCategory ledCategory = new PreferenceCategory(this);
        ledCategory.setTitle(R.string.setting_led_category);
        return ledCategory;
    }

    private CheckBoxPreference createLEDVibratePrefrence() {
        CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this);
        checkBoxPreference.setKey(TOGGLE_LED_VIBRATE);
        checkBoxPreference.setTitle(R.string.setting_led_vibrate_title);
        checkBoxPreference.setSummary(R.string.setting_led_vibrate_summary);
        checkBoxPreference.setOnPreferenceChangeListener(this);
        checkBoxPreference.setChecked(mFlashlightConfig.hasEnableLEDVibrate());
        return checkBoxPreference;
    }

    private CheckBoxPreference createLEDSoundPreference() {
        CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this);
        checkBoxPreference.setKey(TOGGLE_LED_PLAY_SOUND);
        checkBoxPreference.setTitle(R.string.setting_led_sound_title);
        checkBoxPreference.setSummary(R.string.setting_led_sound_summary);
        checkBoxPreference.setOnPreferenceChangeListener(this);
        checkBoxPreference.setChecked(mFlashlightConfig.hasEnableLEDSound());
        return checkBoxPreference;
    }

    /**
     * Shake toggle built the same way, taking its initial state from hasEnableShakeOpenFlashlight.
     */
    private CheckBoxPreference createShakeToggle() {
        CheckBoxPreference checkBoxPreference = new CheckBoxPreference(this);
        checkBoxPreference.setKey(TOGGLE_FLASHLIGHT_SHAKE);
        checkBoxPreference.setTitle(R.string.setting_enble_shake);
        checkBoxPreference.setSummary(R.string.setting_enble_shake_summary);
        checkBoxPreference.setOnPreferenceChangeListener(this);
        checkBoxPreference.setChecked(mFlashlightConfig.hasEnableShakeOpenFlashlight());
        return checkBoxPreference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Each branch casts newValue to Boolean, the type a CheckBoxPreference delivers; a key
        // matching none of the four constants changes nothing.
        if (preference.getKey().equals(TOGGLE_FLASHLIGHT_SHAKE)) {
            mFlashlightConfig.enableShakeOpenFlashlight((Boolean) newValue);
            if (shakeBoxPreference != null) {
                shakeBoxPreference.setChecked((Boolean) newValue);
            }
        } else if (preference.getKey().equals(TOGGLE_STUNGUN_VIBRATE)) {
            mFlashlightConfig.enableVibrateUseStunGun((Boolean) newValue);
            vibrateBoxPreference.setChecked((Boolean) newValue);
        } else if (preference.getKey().equals(TOGGLE_LED_PLAY_SOUND)) {
            mFlashlightConfig.enableLEDSound((Boolean) newValue);
            ledSoundPreference.setChecked((Boolean) newValue);
        } else if (preference.getKey().equals(TOGGLE_LED_VIBRATE)) {
            mFlashlightConfig.enableLEDVibrate((Boolean) newValue);
            ledVibratePreference.setChecked((Boolean) newValue);
        }
        // Returning false tells the framework not to apply the new value itself, so the setChecked
        // calls above are what update the checkboxes.
        return false;
    }
}
