// Part of the stand-in for the platform's kd.bos.algo data sets: the expression evaluator behind DataSet.filter/addField/updateField.
package kd.bos.algo;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.orm.query.QFilter;

/**
 * Names, numbers, 'strings', = == != &lt;&gt; &lt; &lt;= &gt; &gt;=, in, and, or, + - * /,
 * case when ... then ... else ... end, Round(x, n), TO_CHAR(d, fmt), TO_DATE(s, fmt).
 */
final class Expr {

    interface Node {
        Object eval(Function<String, Object> names);
    }

    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(\\d+(?:\\.\\d+)?(?:[eE][+-]?\\d+)?|'[^']*'|[A-Za-z_][A-Za-z_0-9.]*|==|!=|<>|<=|>=|[=<>+\\-*/(),])");

    private final List<String> tokens = new ArrayList<>();

    private int at;

    private Expr(String text) {
        Matcher m = TOKEN.matcher(text);
        int end = 0;
        while (m.lookingAt()) {
            tokens.add(m.group(1));
            end = m.end();
            m.region(end, text.length());
        }
        if (!text.substring(end).isBlank()) {
            throw new IllegalArgumentException("cannot read expression at: " + text.substring(end));
        }
    }

    static Node parse(String text) {
        Expr expr = new Expr(text);
        Node node = expr.or();
        if (expr.at < expr.tokens.size()) {
            throw new IllegalArgumentException("unexpected " + expr.tokens.get(expr.at) + " in " + text);
        }
        return node;
    }

    private String peek() {
        return at < tokens.size() ? tokens.get(at) : "";
    }

    private boolean eat(String word) {
        if (peek().equalsIgnoreCase(word)) {
            at++;
            return true;
        }
        return false;
    }

    private void expect(String word) {
        if (!eat(word)) {
            throw new IllegalArgumentException("expected " + word + " at " + peek());
        }
    }

    private Node or() {
        Node left = and();
        while (eat("or")) {
            Node a = left, b = and();
            left = n -> Boolean.TRUE.equals(a.eval(n)) || Boolean.TRUE.equals(b.eval(n));
        }
        return left;
    }

    private Node and() {
        Node left = compare();
        while (eat("and")) {
            Node a = left, b = compare();
            left = n -> Boolean.TRUE.equals(a.eval(n)) && Boolean.TRUE.equals(b.eval(n));
        }
        return left;
    }

    private Node compare() {
        Node left = sum();
        String op = peek();
        if (Arrays.asList("=", "==", "!=", "<>", "<", "<=", ">", ">=").contains(op)) {
            at++;
            Node right = sum();
            return n -> test(op, left.eval(n), right.eval(n));
        }
        if (eat("in")) {
            Node right = sum();
            return n -> {
                Object value = left.eval(n);
                Object list = right.eval(n);
                Collection<?> items = list instanceof Collection ? (Collection<?>) list : Arrays.asList((Object[]) list);
                for (Object item : items) {
                    if (test("=", value, item)) {
                        return true;
                    }
                }
                return false;
            };
        }
        return left;
    }

    private Node sum() {
        Node left = product();
        while (peek().equals("+") || peek().equals("-")) {
            String op = tokens.get(at++);
            Node a = left, b = product();
            left = n -> arith(op, a.eval(n), b.eval(n));
        }
        return left;
    }

    private Node product() {
        Node left = unary();
        while (peek().equals("*") || peek().equals("/")) {
            String op = tokens.get(at++);
            Node a = left, b = unary();
            left = n -> arith(op, a.eval(n), b.eval(n));
        }
        return left;
    }

    private Node unary() {
        if (eat("-")) {
            Node x = unary();
            return n -> arith("-", BigDecimal.ZERO, x.eval(n));
        }
        return primary();
    }

    private Node primary() {
        String t = tokens.get(at++);
        if (t.equals("(")) {
            Node inner = or();
            expect(")");
            return inner;
        }
        if (t.startsWith("'")) {
            String text = t.substring(1, t.length() - 1);
            return n -> text;
        }
        if (Character.isDigit(t.charAt(0))) {
            Object number = t.matches("\\d+") ? (Object) Long.valueOf(t) : new BigDecimal(t);
            return n -> number;
        }
        if (t.equalsIgnoreCase("null")) {
            return n -> null;
        }
        if (t.equalsIgnoreCase("case")) {
            List<Node[]> whens = new ArrayList<>();
            while (eat("when")) {
                Node cond = or();
                expect("then");
                whens.add(new Node[]{cond, or()});
            }
            Node otherwise = eat("else") ? or() : n -> null;
            expect("end");
            return n -> {
                for (Node[] when : whens) {
                    if (Boolean.TRUE.equals(when[0].eval(n))) {
                        return when[1].eval(n);
                    }
                }
                return otherwise.eval(n);
            };
        }
        if (eat("(")) {
            List<Node> args = new ArrayList<>();
            do {
                args.add(or());
            } while (eat(","));
            expect(")");
            return function(t.toUpperCase(), args);
        }
        return n -> n.apply(t);
    }

    /**
     * Only ROUND, TO_CHAR and TO_DATE are known here, each reading its first two arguments, and
     * any other name fails at parse time; the platform's expression language knows more functions.
     */
    private static Node function(String name, List<Node> args) {
        Node a = args.get(0), b = args.get(1);
        switch (name) {
            case "ROUND":
                return n -> {
                    BigDecimal x = number(a.eval(n));
                    return x == null ? null : x.setScale(number(b.eval(n)).intValue(), RoundingMode.HALF_UP);
                };
            case "TO_CHAR":
                return n -> {
                    Object d = a.eval(n);
                    return d == null ? null : new SimpleDateFormat((String) b.eval(n)).format((Date) d);
                };
            case "TO_DATE":
                return n -> {
                    Object s = a.eval(n);
                    try {
                        return s == null ? null : new SimpleDateFormat((String) b.eval(n)).parse(s.toString());
                    } catch (ParseException e) {
                        throw new IllegalArgumentException(e);
                    }
                };
            default:
                throw new IllegalArgumentException("unknown function " + name);
        }
    }

    private static BigDecimal number(Object value) {
        return value == null || value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString());
    }

    private static Object arith(String op, Object a, Object b) {
        BigDecimal x = number(a), y = number(b);
        if (x == null || y == null) {
            return null;
        }
        switch (op) {
            case "+":
                return x.add(y);
            case "-":
                return x.subtract(y);
            case "*":
                return x.multiply(y);
            default:
                return x.divide(y, MathContext.DECIMAL128);
        }
    }

    /** Null equals only null; other values compare as the stored objects do (numbers by value, dates by time). */
    private static boolean test(String op, Object a, Object b) {
        if (a == null || b == null) {
            boolean same = a == b;
            return op.startsWith("=") ? same : (op.equals("!=") || op.equals("<>")) && !same;
        }
        int c = QFilter.compare(a, b);
        switch (op) {
            case "<":
                return c < 0;
            case "<=":
                return c <= 0;
            case ">":
                return c > 0;
            case ">=":
                return c >= 0;
            case "!=":
            case "<>":
                return c != 0;
            default:
                return c == 0;
        }
    }
}
