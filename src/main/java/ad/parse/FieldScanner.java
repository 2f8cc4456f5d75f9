package ad.parse;

import app.reflect.ReflectionHelper;

import java.lang.reflect.Field;

/**
 * Finds, among a GroMore ad's fields, the winning network's ad: the field whose object carries the highest price
 * (a numeric "getScore"-like value read from its "getEcpm"/"getPrice" method), with its label (the network's
 * class name).
 */
public class FieldScanner {
    public static class ScoredValue {
        private final Object target;
        private final double score;
        private final String label;

        public ScoredValue(Object target, double score, String label) {
            this.target = target;
            this.score = score;
            this.label = label;
        }

        public Object getTarget() {
            return target;
        }

        public double getScore() {
            return score;
        }

        public String getLabel() {
            return label;
        }
    }

    public static ScoredValue findMaxInFields(Object source) {
        Object best = null;
        double bestScore = -1;
        for (Field field : ReflectionHelper.getAllDeclaredFields(source.getClass())) {
            try {
                field.setAccessible(true);
                Object value = field.get(source);
                if (value == null) continue;
                double score = priceOf(value);
                if (score > bestScore) {
                    bestScore = score;
                    best = value;
                }
            } catch (Throwable ignored) {
            }
        }
        return new ScoredValue(best, Math.max(bestScore, 0), best == null ? "" : best.getClass().getName());
    }

    private static double priceOf(Object value) {
        for (String name : new String[]{"getEcpm", "getPrice"}) {
            try {
                Object price = value.getClass().getMethod(name).invoke(value);
                if (price instanceof Number) return ((Number) price).doubleValue();
                if (price instanceof String) return Double.parseDouble((String) price);
            } catch (Throwable ignored) {
            }
        }
        return -1;
    }
}
