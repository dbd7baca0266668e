/*
 * Holds one summary row, storing value, target and balance as display strings and the progress as
 * a whole-number percentage of value over target; Reli parses and prints the numbers.
 */
package com.sydeto.salesedge;

public class Summary {
    private String title;
    private String value;
    private String target;
    private String balance;
    private int progress;
    private String filters;

    /**
     * Target comes before value in the arguments. Example: target 60 and value 45 give progress
     * 75; value 1 and target 3 give 33.333, which rounds to 33.33 and is cast to 33.
     */
    public Summary(String title, String target, String value, String balance, String filters) {
        this.title = title;
        try {
            this.value = Reli.printDouble(Reli.formatDouble(value));
            this.target = Reli.printDouble(Reli.formatDouble(target));
            this.balance = Reli.printDouble(Reli.formatDouble(balance));

            // A target of zero or less leaves progress at 100; a value above the target gives more
            // than 100.
            this.progress = 100;
            if (Reli.formatDouble(target) > 0) {
                double progress = Reli.formatDouble(value) / Reli.formatDouble(target) * 100;
                double rounded = (double) Math.round(progress * 100) / 100;
                this.progress = (int) rounded;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set after the try, so filters is kept even when parsing throws, while the other fields
        // keep whatever was set before the exception.
        this.filters = filters;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public String getTarget() {
        return target;
    }

    public String getFilters() {
        return filters;
    }

    public String getBalance() {
        return balance;
    }

    public int getProgress() {
        return progress;
    }
}
