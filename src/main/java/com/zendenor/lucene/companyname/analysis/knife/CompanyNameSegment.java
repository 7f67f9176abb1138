/*
 * Holds the result of one company-name cut: the name plus one dish of fragments per category,
 * which the knives fill. next drains these dishes one fragment at a time in a fixed priority
 * order. Every prefix fragment comes out first, then the organisation, industry, location and
 * keyword fragments, each taken from the front of its list.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class CompanyNameSegment {
    private String companyName;
    private Dish prefixs = new Dish();//匹配前缀未自定义前缀的分词
    private Dish orgs = new Dish();//匹配orgs自定义分词
    private IndeustryDish industrys = new IndeustryDish();//匹配行业自定义分词
    private LocationDish locations = new LocationDish();//匹配区域自定义分词
    private KeywordDish keywords = new KeywordDish();//匹配keywords自定义分词

    public Dish getPrefixs() {
        return prefixs;
    }

    public Dish getOrgs() {
        return orgs;
    }

    public Dish getIndustrys() {
        return industrys;
    }

    public Dish getLocations() {
        return locations;
    }

    public Dish getKeywords() {
        return keywords;
    }

    @Override
    public String toString() {
        return "{companyName:" + companyName + "}"
                + "{prefixs:" + prefixs + "}"
                + "{orgs:" + orgs + "}"
                + "{industrys:" + industrys + "}"
                + "{locations:" + locations + "}"
                + "{keywords:" + keywords + "}";
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public NameFragment next() {
        // Removes what it returns, so each fragment comes out once; null means every dish is
        // empty.
        List<NameFragment> list = this.prefixs.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.remove(0);
        }

        list = this.orgs.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.remove(0);
        }

        list = this.industrys.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.remove(0);
        }

        list = this.locations.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.remove(0);
        }

        list = this.keywords.getList();
        if (CollectionUtils.isNotEmpty(list)) {
            return list.remove(0);
        }
        return null;
    }

    public static void main(String[] args) {
        List<Integer> list = new ArrayList<Integer>();
        list.add(1);
        System.out.println(CollectionUtils.isEmpty(list));

    }
}
