import com.zendenor.lucene.solr.IndexField;
import com.zendenor.lucene.solr.IndexManager;
import com.zendenor.lucene.solr.SearchManager;

import java.util.Arrays;
import java.util.List;

/**
 * Indexes three companies into collection customer of the Solr that solr/start.sh runs, then finds
 * them by an industry word of the name and by a part of the e-mail.
 */
public class IndexExample {

    public static void main(String[] args) throws Exception {
        List<Company> companies = Arrays.asList(
                new Company("myid70", "北京一匹黑马印刷科技有限公司", "info@heima.example"),
                new Company("myid71", "山东佳士博粮油食品有限公司", "sales@jsb.example"),
                new Company("myid72", "承德市丰泽隆贸易有限公司北京分公司", "trade@fzl.example"));
        List<IndexField> fields = Arrays.asList(IndexField.createIndexField("id"),
                IndexField.createIndexField("name"), IndexField.createIndexField("email"));
        new IndexManager("customer").createOrUpdateIndex(companies, fields);

        SearchManager searchManager = new SearchManager("customer");
        System.out.println(searchManager.searchByTerm("name", "印刷"));
        System.out.println(searchManager.searchByTerm("email", "jsb.example"));
    }

    static class Company {
        private String id;
        private String name;
        private String email;

        Company(String id, String name, String email) {
            this.id = id;
            this.name = name;
            this.email = email;
        }
    }
}
