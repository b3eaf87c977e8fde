package stubserver;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * One account of the server stand-in. Fields are public so tests can read what the server holds;
 * the server changes them only while holding the State lock.
 */
public final class User {
    public final int id;
    public String phone;
    public String password;
    /** The token issued at the last login or register; null until then. */
    public String token;
    public String nickname;
    public String headIcon;
    /** The number shown as "ID" on the profile. */
    public String username;
    public int sex;
    /** Spendable balance, sent as walletInfo.availableMmb. */
    public double availableMmb;
    /** 1 once the real-name verification passed; some calls need it. */
    public int realNameStatus;
    /** Set while the account is banned: until when, and why. Its calls are then answered 998. */
    public String bannedEndTime;
    public String bannedCause;
    /** Ids of the users this user follows, in the order they were followed. */
    public final Set<Integer> follows = new LinkedHashSet<>();
    /** The other profile fields sent through user/update (lat, lon, city, sign, ...). */
    public final Map<String, String> profile = new LinkedHashMap<>();

    User(int id, String phone) {
        this.id = id;
        this.phone = phone;
    }
}
