/*
 * Identifies a book by section, owner and book numbers with an optional page, built only through
 * the create factories. Equality, hashing and toString use only the three book numbers and ignore
 * page, so different pages of one book match as map keys.
 */
package kr.dravevel.neonote2022.room.entity.metadata

class PageInfo private constructor() {

    var section = 0
        private set
    var owner = 0
        private set
    var book = 0
        private set
    var page = -1
        private set


    fun equals(section: Int, owner: Int, book: Int) = this.section == section && this.owner == owner && this.book == book

    /**
     * Unlike equals(other), this overload also compares page.
     */
    fun equals(section: Int, owner: Int, book: Int, page: Int) = this.section == section && this.owner == owner && this.book == book && this.page == page

    override fun equals(other: Any?): Boolean {
        return when {
            other is PageInfo -> other.section == this.section && other.owner == this.owner && other.book == this.book
            else -> false
        }
    }

    override fun hashCode(): Int {
        // Example: section 3, owner 27, book 1 gives (3*31+27)*31+1 = 3721.
        return (((section * 31) + owner) * 31) + book
    }

    override fun toString(): String {
        return "${section}_${owner}_${book}"
    }


    companion object {
        @JvmStatic
        @JvmOverloads
        fun create(section: Int, owner: Int, book: Int, pageNumber: Int = -1) = PageInfo().apply {
            this.section = section
            this.owner = owner
            this.book = book
            this.page = pageNumber
        }

        @JvmStatic
        @JvmOverloads
        fun create(id: String? = null, pageNumber: Int = -1): PageInfo = id?.let {
            // A null id or one without exactly three parts yields 0_0_0 with page -1, dropping
            // pageNumber; non-numeric parts make toInt throw NumberFormatException.
            val values = it.split("_")
            if (values.size != 3)
                PageInfo()
            else
                PageInfo().apply {
                    this.section = values[0].toInt()
                    this.owner = values[1].toInt()
                    this.book = values[2].toInt()
                    this.page = pageNumber
                }
        } ?: PageInfo()
    }

}
