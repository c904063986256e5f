// Stand-in for the app's backend (and the IP-to-country service), not the real server.
// The records it keeps in memory. Fields are the JSON keys the app's models read (Kotlin property
// names); transient fields are the stand-in's own bookkeeping and never leave it.
package stub.backend;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Model {

    private Model() {
    }

    /** The app's File: a stored name, read back under <base>/resources/images/ or files/. */
    static final class FileRef {
        String path;
        String type;

        FileRef(String path, String type) {
            this.path = path;
            this.type = type;
        }
    }

    static final class Country {
        String id;
        String code;
        String name;
    }

    static final class Language {
        String id;
        String code;
        String name;
        FileRef icon;
    }

    static final class Content {
        String title;
        String description;
    }

    static final class HelpStep {
        String title;
        FileRef icon;
        FileRef numberIcon;
    }

    static final class Teller {
        String id;
        String nickName;
        FileRef picture;
        int divinationCount;
        boolean isOnline;
        Country country;
        float rating;
        List<Language> languages = new ArrayList<>();
        transient int ratingCount;
    }

    static final class Wallet {
        String id;
        float balance;
        String number;
    }

    static final class User {
        String id;
        String username;
        String firstName;
        String lastName;
        Date birthDate;
        String birthHour;
        Country country;
        String email;
        String gender;
        Language language;
        FileRef profilePicture;
        String status;
        Wallet wallet;
        boolean isHasCards;
        transient String password;
        transient boolean active;
        transient String activationCode;
        transient String resetCode;
    }

    static final class JwtToken {
        String accessToken;
        String refreshToken;
    }

    static final class Valid {
        boolean valid = true;
    }

    static final class Device {
        String deviceId;
        String firebaseToken;
        String devicePlatform;
        boolean isNotificationEnableFromSystem = true;
        boolean isNotificationEnableFromTeller = true;
        transient String username;
        transient String promoCode;
        transient boolean promoUsed;
    }

    static final class PromoCode {
        String code;
    }

    static final class Divination {
        String id;
        Teller teller;
        List<FileRef> mediaArray = new ArrayList<>();
        String answer;
        Date answeredAt;
        boolean isRated;
        FileRef voiceMessage;
        transient String username;
        transient String firebaseId;
        transient Map<String, String> userData = new LinkedHashMap<>();
        transient boolean paid;
    }

    static final class DivinationPure {
        String id;
        String answer;
        Date answeredAt;
        boolean isRated;
    }

    static final class Rate {
        String id;
        String tellerId;
        String divinationId;
        int rate;
        String text;
    }

    static final class Notification {
        String id;
        String title;
        String description;
        FileRef image;
        String tellerId;
        String divinationId;
        boolean opened;
        boolean seen;
        String type;
        Date createdAt;
        boolean isContainVoiceMessage;
        transient String owner;
    }

    static final class Count {
        int count;

        Count(int count) {
            this.count = count;
        }
    }

    static final class CreditCard {
        String id;
        String cardNumber;
        String cardHolder;
        String expDate;
        String type;
        transient String username;
    }

    static final class PaymentUrl {
        String paymentRedirectUrl;
    }

    static final class SecurePaymentHtml {
        String redirectHtml;
    }

    /** A card-processor order: a card payment or binding (register) or a bound-card payment. */
    static final class Payment {
        String id;
        boolean binding;
        String username;
        String divinationId;
        String creditCardId;
        Integer amount;
        boolean paid;
    }

    static final class Stored {
        final String contentType;
        final byte[] data;

        Stored(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** Layout of data.json. Tellers name their country and languages by code. */
    static final class Seed {
        float readingPrice;
        float cardBindingBonus;
        Map<String, String> ipCountries = new LinkedHashMap<>();
        List<Country> countries = new ArrayList<>();
        List<Language> languages = new ArrayList<>();
        List<SeedTeller> tellers = new ArrayList<>();
        List<Content> aboutUs = new ArrayList<>();
        List<Content> conditions = new ArrayList<>();
        List<HelpStep> helpSteps = new ArrayList<>();
    }

    static final class SeedTeller {
        String id;
        String nickName;
        FileRef picture;
        int divinationCount;
        boolean isOnline;
        String country;
        float rating;
        int ratingCount;
        List<String> languages = new ArrayList<>();
    }
}
