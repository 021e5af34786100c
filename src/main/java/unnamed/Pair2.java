/*
 * Immutable holder for two values of any types. It is built only through of, since the constructor
 * is private. Its value-based equals and hashCode let pairs act as map keys or set entries.
 */
package unnamed;

/**
 * 封装两个变量
 */
public final class Pair2<A, B> {

    private final A first;
    private final B second;

    /**
     * 封装
     * @param first A 类型, 泛型
     * @param second B 类型, 泛型
     */
    private Pair2(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /**
     * 封装两个变量并得到其对象
     * @param first A 类型, 泛型
     * @param second B 类型, 泛型
     * @return Pair2 对象
     */
    public static <A, B> Pair2<A, B> of(A first, B second) {
        return new Pair2<A, B>(first, second);
    }

    public A getFirst() {
        return this.first;
    }

    public B getSecond() {
        return this.second;
    }

    @Override
    public int hashCode() {
        // A null field counts as hash 0; for example, first null and second "a" (hash 97) give
        // 31*(31*1+0)+97 = 1058.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((this.first == null) ? 0 : this.first.hashCode());
        result = prime * result + ((this.second == null) ? 0 : this.second.hashCode());
        return result;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class comparison comes first, then null-safe field checks: pairs with both fields
        // null are equal, and a null field matches only another null.
        if (getClass() != obj.getClass())
            return false;
        Pair2 other = (Pair2) obj;
        if (this.first == null) {
            if (other.first != null)
                return false;
        } else if (!this.first.equals(other.first))
            return false;
        if (this.second == null) {
            if (other.second != null)
                return false;
        } else if (!this.second.equals(other.second))
            return false;
        return true;
    }
}
