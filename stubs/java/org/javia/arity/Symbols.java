/*
 * Stand-in for arity's Symbols (arity is not served by any registry): an own small evaluator of
 * calculator input, written by recursive descent. It reads numbers (with E-notation, a lone "."
 * is 0), + - − * × / ÷ ^ ! √, unary signs, parentheses (missing ones are added at the ends),
 * implicit multiplication ("2π", "2(3)", "2sin(1)"), the constants pi π e Infinity ∞ NaN and the
 * functions sin cos tan asin acos atan (radians) ln lg log log10 sqrt exp abs.
 * Precedence, low to high: + -, * /, unary sign, ^ (right-associative), !, √.
 */
package org.javia.arity;

/**
 * This stub only evaluates expressions built from its fixed set of constants and functions, while
 * arity's Symbols also lets callers define their own constants and functions and compile
 * expressions into reusable Function objects.
 */
public class Symbols {

    private String s;
    private int pos;

    public double eval(String expression) throws SyntaxException {
        if (expression == null) {
            throw new SyntaxException("empty");
        }
        s = balance(expression);
        pos = 0;
        skipSpaces();
        if (pos >= s.length()) {
            throw new SyntaxException("empty");
        }
        double v = sum();
        skipSpaces();
        if (pos < s.length()) {
            throw new SyntaxException("unexpected '" + s.charAt(pos) + "' at " + pos);
        }
        return v;
    }

    /** Opens a "(" in front for each unmatched ")" and closes each unmatched "(" at the end. */
    private static String balance(String in) {
        int depth = 0, open = 0;
        for (int i = 0; i < in.length(); i++) {
            char c = in.charAt(i);
            if (c == '(') {
                depth++;
            } else if (c == ')') {
                if (depth == 0) {
                    open++;
                } else {
                    depth--;
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < open; i++) {
            sb.append('(');
        }
        sb.append(in);
        for (int i = 0; i < depth; i++) {
            sb.append(')');
        }
        return sb.toString();
    }

    private double sum() throws SyntaxException {
        double v = product();
        while (true) {
            char c = peek();
            if (c == '+') {
                pos++;
                v += product();
            } else if (isMinus(c)) {
                pos++;
                v -= product();
            } else {
                return v;
            }
        }
    }

    private double product() throws SyntaxException {
        double v = signed();
        while (true) {
            char c = peek();
            if (c == '*' || c == '×') {
                pos++;
                v *= signed();
            } else if (c == '/' || c == '÷') {
                pos++;
                v /= signed();
            } else if (startsOperand(c)) {
                if (lastWasNumber && (isDigit(c) || c == '.')) {
                    throw new SyntaxException("two numbers in a row at " + pos);
                }
                v *= signed();
            } else {
                return v;
            }
        }
    }

    private double signed() throws SyntaxException {
        char c = peek();
        if (c == '+') {
            pos++;
            return signed();
        }
        if (isMinus(c)) {
            pos++;
            return -signed();
        }
        return power();
    }

    private double power() throws SyntaxException {
        double base = factorial();
        if (peek() == '^') {
            pos++;
            return Math.pow(base, signed());
        }
        return base;
    }

    private double factorial() throws SyntaxException {
        double v = root();
        while (peek() == '!') {
            pos++;
            v = factorialOf(v);
            lastWasNumber = false;
        }
        return v;
    }

    private double root() throws SyntaxException {
        char c = peek();
        if (c == '√') {
            pos++;
            char n = peek();
            double v;
            if (n == '+' || isMinus(n)) {
                pos++;
                v = isMinus(n) ? -root() : root();
            } else {
                v = root();
            }
            lastWasNumber = false;
            return Math.sqrt(v);
        }
        return primary();
    }

    /** Set after a plain number, so that "2 3" is refused instead of multiplied. */
    private boolean lastWasNumber;

    private double primary() throws SyntaxException {
        char c = peek();
        if (c == 0) {
            throw new SyntaxException("unexpected end");
        }
        if (c == '(') {
            pos++;
            double v = sum();
            expect(')');
            lastWasNumber = false;
            return v;
        }
        if (isDigit(c) || c == '.') {
            double v = number();
            lastWasNumber = true;
            return v;
        }
        if (c == 'π') {
            pos++;
            lastWasNumber = false;
            return Math.PI;
        }
        if (c == '∞') {
            pos++;
            lastWasNumber = false;
            return Double.POSITIVE_INFINITY;
        }
        if (Character.isLetter(c)) {
            int start = pos;
            while (pos < s.length() && Character.isLetterOrDigit(s.charAt(pos))) {
                pos++;
            }
            String name = s.substring(start, pos);
            lastWasNumber = false;
            if (name.equals("pi")) {
                return Math.PI;
            }
            if (name.equals("e")) {
                return Math.E;
            }
            if (name.equals("Infinity")) {
                return Double.POSITIVE_INFINITY;
            }
            if (name.equals("NaN")) {
                return Double.NaN;
            }
            if (peek() != '(') {
                throw new SyntaxException("unknown name " + name);
            }
            pos++;
            double arg = sum();
            expect(')');
            lastWasNumber = false;
            return function(name, arg);
        }
        throw new SyntaxException("unexpected '" + c + "' at " + pos);
    }

    private double number() throws SyntaxException {
        int start = pos;
        while (pos < s.length() && isDigit(s.charAt(pos))) {
            pos++;
        }
        if (pos < s.length() && s.charAt(pos) == '.') {
            pos++;
            while (pos < s.length() && isDigit(s.charAt(pos))) {
                pos++;
            }
        }
        String mantissa = s.substring(start, pos);
        if (mantissa.equals(".")) {
            mantissa = "0";
        }
        String exponent = "";
        if (pos < s.length() && (s.charAt(pos) == 'E' || s.charAt(pos) == 'e')) {
            int p = pos + 1;
            String sign = "";
            if (p < s.length() && (s.charAt(p) == '+' || isMinus(s.charAt(p)))) {
                sign = s.charAt(p) == '+' ? "" : "-";
                p++;
            }
            int digits = p;
            while (p < s.length() && isDigit(s.charAt(p))) {
                p++;
            }
            // Without digits the 'e' is the constant, read next (implicit multiplication).
            if (p > digits) {
                exponent = "E" + sign + s.substring(digits, p);
                pos = p;
            }
        }
        try {
            return Double.parseDouble(mantissa + exponent);
        } catch (NumberFormatException e) {
            throw new SyntaxException("bad number " + mantissa + exponent);
        }
    }

    private static double function(String name, double x) throws SyntaxException {
        if (name.equals("sin")) {
            return Math.sin(x);
        } else if (name.equals("cos")) {
            return Math.cos(x);
        } else if (name.equals("tan")) {
            return Math.tan(x);
        } else if (name.equals("asin")) {
            return Math.asin(x);
        } else if (name.equals("acos")) {
            return Math.acos(x);
        } else if (name.equals("atan")) {
            return Math.atan(x);
        } else if (name.equals("ln")) {
            return Math.log(x);
        } else if (name.equals("lg") || name.equals("log") || name.equals("log10")) {
            return Math.log10(x);
        } else if (name.equals("sqrt")) {
            return Math.sqrt(x);
        } else if (name.equals("exp")) {
            return Math.exp(x);
        } else if (name.equals("abs")) {
            return Math.abs(x);
        }
        throw new SyntaxException("unknown function " + name);
    }

    /** n! for whole n (up to 170, beyond that Infinity), the gamma function x! = Γ(x+1) otherwise. */
    private static double factorialOf(double x) {
        if (Double.isNaN(x)) {
            return x;
        }
        if (x == Math.floor(x)) {
            if (x < 0) {
                return Double.NaN;
            }
            if (x > 170) {
                return Double.POSITIVE_INFINITY;
            }
            double r = 1;
            for (int i = 2; i <= (int) x; i++) {
                r *= i;
            }
            return r;
        }
        return gamma(x + 1);
    }

    // Lanczos approximation (g = 7, 9 coefficients), with the reflection formula below 0.5.
    private static final double[] LANCZOS = { 0.99999999999980993, 676.5203681218851,
            -1259.1392167224028, 771.32342877765313, -176.61502916214059, 12.507343278686905,
            -0.13857109526572012, 9.9843695780195716e-6, 1.5056327351493116e-7 };

    private static double gamma(double x) {
        if (x < 0.5) {
            return Math.PI / (Math.sin(Math.PI * x) * gamma(1 - x));
        }
        x -= 1;
        double a = LANCZOS[0];
        double t = x + 7.5;
        for (int i = 1; i < LANCZOS.length; i++) {
            a += LANCZOS[i] / (x + i);
        }
        return Math.sqrt(2 * Math.PI) * Math.pow(t, x + 0.5) * Math.exp(-t) * a;
    }

    private void expect(char c) throws SyntaxException {
        if (peek() != c) {
            throw new SyntaxException("expected '" + c + "' at " + pos);
        }
        pos++;
    }

    private char peek() {
        skipSpaces();
        return pos < s.length() ? s.charAt(pos) : 0;
    }

    private void skipSpaces() {
        while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) {
            pos++;
        }
    }

    private static boolean startsOperand(char c) {
        return isDigit(c) || c == '.' || c == '(' || c == 'π' || c == '∞' || c == '√'
                || (c != 0 && Character.isLetter(c));
    }

    private static boolean isMinus(char c) {
        return c == '-' || c == '−';
    }

    private static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }
}
