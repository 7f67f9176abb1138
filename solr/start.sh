#!/usr/bin/env bash
# Starts Solr 4.8.1 in SolrCloud mode on port 8983 with its embedded ZooKeeper (localhost:9983),
# collection customer loaded from solr/customer/conf and the dictionaries of solr/dic in ZooKeeper
# under /dic/customer. Stays in the foreground until stopped.
set -e
cd "$(dirname "$0")/.."
port=8983
zk=localhost:$((port + 1000))
run=target/solr-run
home=target/solr-home

mvn -B -q package -DskipTests dependency:unpack@solr-war dependency:copy@solr-ext

# a fresh home each time: an old zoo_data makes Solr wait for nodes that are gone
rm -rf "$home" "$run/tmp"
cp -r solr "$home"
mkdir -p "$home/lib" "$run/tmp"
cp target/companyname-analysis-*.jar target/dependency/pinyin4j-*.jar target/dependency/commons-collections-*.jar "$home/lib/"

java -cp "$run/ext/*:$home" -Dsolr.solr.home="$home" -Djetty.port=$port -DzkRun \
    -Dbootstrap_confdir="$home/customer/conf" -Dcollection.configName=customer -DnumShards=1 \
    -Djava.io.tmpdir="$run/tmp" org.mortbay.jetty.runner.Runner --port $port --path /solr "$run/webapp" &
solr=$!
trap 'kill $solr; wait $solr' INT TERM

until curl -sf "http://localhost:$port/solr/customer/select?q=*:*" > /dev/null; do
    kill -0 $solr
    sleep 1
done

zkcli() {
    java -cp "$run/webapp/WEB-INF/lib/*:$run/ext/*:$home" org.apache.solr.cloud.ZkCLI -zkhost $zk "$@"
}
zkcli -cmd makepath /dic/customer
for dic in solr/dic/*.dic; do
    zkcli -cmd putfile "/dic/customer/$(basename "$dic")" "$dic"
done
echo "Solr is up: http://localhost:$port/solr/#/customer, ZooKeeper $zk; Ctrl-C stops it"
wait $solr
