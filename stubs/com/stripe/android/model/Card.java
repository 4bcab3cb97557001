// Stand-in for Stripe Android's Card (com.stripe.android.model): a card's number, expiry, CVC and
// holder name, its brand told from the number, and the usual checks (Luhn, expiry not past, CVC
// length).
package com.stripe.android.model;

import java.util.Calendar;

public final class Card implements StripePaymentSource {
    final String number;
    final Integer expMonth;
    final Integer expYear;
    final String cvc;
    final String name;
    private final String brand;

    private Card(Builder builder) {
        this.number = builder.number == null ? null : builder.number.replaceAll("[\\s-]", "");
        this.expMonth = builder.expMonth;
        this.expYear = builder.expYear == null || builder.expYear >= 100 ? builder.expYear
                : Integer.valueOf(builder.expYear + 2000);
        this.cvc = builder.cvc == null ? null : builder.cvc.trim();
        this.name = builder.name;
        this.brand = brandOf(number);
    }

    /** A card made here has no id; only the Sources made from it have one. */
    @Override
    public String getId() {
        // Always null in this stub, which stores no id; Stripe's Card returns the id it holds,
        // which is set when the card comes from a Stripe response.
        return null;
    }

    public String getBrand() {
        return brand;
    }

    public String getLast4() {
        return number == null || number.length() < 4 ? null : number.substring(number.length() - 4);
    }

    public boolean validateCard() {
        return validateNumber() && validateExpiryDate() && validateCVC();
    }

    public boolean validateNumber() {
        if (number == null || !number.matches("\\d+") || number.length() != lengthOf(brand)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** The card is good through the last day of its expiry month. */
    public boolean validateExpiryDate() {
        if (expMonth == null || expYear == null || expMonth < 1 || expMonth > 12) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        return expYear > year || (expYear == year && expMonth >= now.get(Calendar.MONTH) + 1);
    }

    public boolean validateCVC() {
        return cvc != null && cvc.matches("\\d+") && cvc.length() == ("American Express".equals(brand) ? 4 : 3);
    }

    private static String brandOf(String number) {
        if (number == null || number.isEmpty()) {
            return "Unknown";
        }
        if (number.matches("3[47].*")) {
            return "American Express";
        }
        if (number.matches("(30[0-59]|3[689]).*")) {
            return "Diners Club";
        }
        if (number.matches("35.*")) {
            return "JCB";
        }
        if (number.matches("(6011|64|65).*")) {
            return "Discover";
        }
        if (number.matches("62.*")) {
            return "UnionPay";
        }
        if (number.matches("4.*")) {
            return "Visa";
        }
        if (number.matches("(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720).*")) {
            return "MasterCard";
        }
        return "Unknown";
    }

    private static int lengthOf(String brand) {
        switch (brand) {
            case "American Express":
                return 15;
            case "Diners Club":
                return 14;
            case "Unknown":
                return -1;
            default:
                return 16;
        }
    }

    public static final class Builder {
        private final String number;
        private final Integer expMonth;
        private final Integer expYear;
        private final String cvc;
        private String name;

        public Builder(String number, Integer expMonth, Integer expYear, String cvc) {
            this.number = number;
            this.expMonth = expMonth;
            this.expYear = expYear;
            this.cvc = cvc;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Card build() {
            return new Card(this);
        }
    }
}
