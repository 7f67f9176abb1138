/*
 * Splits a company name into category fragments by running dictionary knives one after another,
 * each on the text the earlier knives left uncut. The constructor ties every knife to one shared
 * dictionary holder and to one result dish of the given segment. For each remaining piece, dissect
 * has a knife cut into its temporary dish, turns the gaps between the fragments it found into the
 * next round's pieces, then moves those fragments into the segment. Knife order matters, because a
 * span taken by an earlier knife is never offered to a later one.
 */
package com.zendenor.lucene.companyname.analysis.knife;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.paoding.analysis.knife.Beef;
import net.paoding.analysis.knife.CharSet;
import net.paoding.analysis.knife.Collector;
import net.paoding.analysis.knife.Knife;

public class CjkCompanyNameKnifeBox implements Knife {
    /**
     * 輔助詞典對象
     */
    private CompanyNameDictionaries companyNameDictionaries;
    private CompanyNameSegment companyNameSegment;
    private List<Beef> beefList;
    private List<CompanyNameKnife> knifes;

    public CjkCompanyNameKnifeBox(CompanyNameSegment companyNameSegment) {
        this.companyNameSegment = companyNameSegment;
        this.companyNameDictionaries = new CompanyNameDictionaries();
        OrgDomesticKnife orgDomesticKnife = new OrgDomesticKnife(companyNameDictionaries, companyNameSegment.getOrgs());
        IndustryKnife industryKnife = new IndustryKnife(companyNameDictionaries, companyNameSegment.getIndustrys());
        LocationKnife locationKnife = new LocationKnife(companyNameDictionaries, companyNameSegment.getLocations());
        PrefixKnife prefixKnife = new PrefixKnife(companyNameDictionaries, companyNameSegment.getPrefixs());
        RealKeywordKnife realKeywordKnife = new RealKeywordKnife(companyNameDictionaries, companyNameSegment.getKeywords());
        KeyWordKnife keyWordKnife = new KeyWordKnife(companyNameSegment.getKeywords());
        // Cutting order is real keywords, industry, organisation, location, prefix, then keywords;
        // the two keyword knives fill the same keyword dish of the segment.
        knifes = new ArrayList<>();
        knifes.add(realKeywordKnife);
        knifes.add(industryKnife);
        knifes.add(orgDomesticKnife);
        knifes.add(locationKnife);
        knifes.add(prefixKnife);
        knifes.add(keyWordKnife);

    }

    public Collector getCollector() {
        return null;
    }

    /**
     * 依次用各词典刀切分，每把刀只切前一把刀切剩下的片段
     */
    public int dissect(Collector collector, Beef beef, int offset) {
        List<Beef> tempList = new ArrayList<Beef>();
        // The list is kept between calls, so it is emptied and then seeded with the whole input
        // piece as the only piece for the first knife.
        if (beefList == null) {
            beefList = new ArrayList<Beef>();
        }
        if (beefList.size() > 0) {
            this.beefList.clear();
        }
        this.beefList.add(beef);


        for (CompanyNameKnife knife : knifes) {
            tempList = new ArrayList<Beef>();
            for (Beef b : beefList) {
                try {
                    // Cuts from position 0 of the piece, but the collected offsets are absolute in
                    // the whole text. A knife that throws is only printed, and whatever it
                    // collected before failing still counts.
                    knife.dissect(knife.getTempDish(), b, 0);
                } catch (Exception e) {
                    System.out.println("knife==" + knife);
                    System.out.println("beef==" + b);
                    System.out.println("offset==" + offset);
                    e.printStackTrace();
                }
                // finish commits the pending candidate, so it must run before the list is read;
                // the gaps are computed before addTempToDish empties the temp dish.
                knife.getTempDish().finish();
                tempList = getNewBeefList(tempList, knife.getTempDish().getList(), b, offset);
                knife.addTempToDish();
            }
            this.beefList = tempList;
        }
        // The whole piece is reported as consumed, so the caller resumes after it.
        return beef.getCount();
    }

    public static void main(String[] args) {
        Set set = new HashSet();
        set.add(1);
        set.add(1);
        set.add(1);
        set.add(1);
        System.out.println(set.size());
    }


    // 把已切出的片段之间剩下的部分作为新的待切片段
    private List<Beef> getNewBeefList(List<Beef> beefList, List<NameFragment> list, Beef beef, int _offset) {
        // Walks the fragments in list order, keeping each positive gap before a fragment and the
        // tail after the last one, so fragments must come in offset order. Example: a piece at 0
        // of length 10 with fragments [2,4) and [6,8) gives pieces [0,2), [4,6) and [8,10). New
        // pieces are appended to the list passed in, which gathers the pieces of every input piece
        // in one knife round.
        int offset = beef.getOffset();
        int end = beef.getOffset() + beef.getCount();
        Iterator<NameFragment> iterator = list.iterator();

        while (iterator.hasNext()) {
            NameFragment fragment = iterator.next();
            int size = fragment.getOffset() - offset;
            if (size <= 0) {
                offset = fragment.getEnd();
            } else {
                beefList.add(new Beef(beef.getValue(), offset, size));
                offset = fragment.getEnd();
            }
        }

        if (offset < end) {
            int size = end - offset;
            beefList.add(new Beef(beef.getValue(), offset, size));
        }
        return beefList;
    }

    /**
     * 設置字符類型
     */
    public int assignable(Beef beef, int offset, int pos) {
        // A piece may begin only with a CJK ideograph, which gives 1. Digits, Latin letters, '-'
        // and '_' give 0, but only after the first position. Anything else, or one of those
        // characters at the start, gives -1.
        char c = beef.charAt(pos);
        if (CharSet.isCjkUnifiedIdeographs(c)) {
            return 1;
        }
        if (pos > offset
                && (CharSet.isArabianNumber(c)
                || CharSet.isLantingLetter(c)
                || c == '-'
                || c == '_')) {
            return 0;
        }

        return -1;
    }

}
