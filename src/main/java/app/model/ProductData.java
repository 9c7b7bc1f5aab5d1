/*
 * Value wrapper for an optional product id whose equals and hashCode accept null as a legitimate
 * value.
 */
package app.model;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer productId) {
        this.productId = productId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof ProductData) {
            ProductData productData = (ProductData) obj;
            Integer productId = this.productId;
            // Two null ids count as equal, a null id never equals a non-null one, and a non-null
            // id defers to Integer.equals.
            if (productId == null) {
                if (productData.productId == null) {
                    return true;
                }
            } else if (productId.equals(productData.productId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Integer productId = this.productId;
        // Null hashes as 0, giving 1000003; id 5 gives 1000003 ^ 5 = 1000006.
        return 1000003 ^ (productId == null ? 0 : productId.hashCode());
    }

    @Override
    public final String toString() {
        return "ProductData{productId=" + this.productId + "}";
    }
}
